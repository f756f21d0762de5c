// Stand-in for the VK SDK, which can't be had here: no VK server is reached.
package com.vk.sdk.api.model;

import org.json.JSONObject;

public class VKWallPostResult {
    public int post_id;

    public VKWallPostResult(JSONObject from) {
        post_id = from.optInt("post_id");
    }
}
