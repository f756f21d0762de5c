// Stand-in for the VK SDK, which can't be had here: no VK server is reached.
package com.vk.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class VKResponse {
    public final String responseString;
    public final JSONObject json;
    public Object parsedModel;

    VKResponse(String responseString) throws JSONException {
        this.responseString = responseString;
        json = new JSONObject(responseString);
    }
}
