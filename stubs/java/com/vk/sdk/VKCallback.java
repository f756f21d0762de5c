// Stand-in for the VK SDK, which can't be had here: no VK server is reached.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<RESULT> {
    void onResult(RESULT result);

    void onError(VKError error);
}
