// Stand-in for the VK SDK, which can't be had here: no VK server is reached. A test plays the VK API
// server through `server`; without it every request fails.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.function.BiFunction;

public class VKRequest {
    /** The VK API server: gets the method and its parameters, gives the response JSON. */
    public static BiFunction<String, VKParameters, String> server;

    private final String mMethod;
    private final VKParameters mParameters;
    private Class<?> mModelClass;

    public VKRequest(String method, VKParameters parameters) {
        mMethod = method;
        mParameters = parameters;
    }

    /** The class whose JSONObject constructor reads the "response" object into parsedModel. */
    public void setModelClass(Class<?> modelClass) {
        mModelClass = modelClass;
    }

    /** The listener is called on the main thread. An "error" object in the response is an error. */
    public void executeWithListener(final VKRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                VKResponse response;
                try {
                    response = respond();
                } catch (Exception e) {
                    listener.onError(e instanceof VKError ? (VKError) e : new VKError(-1, e.toString()));
                    return;
                }
                listener.onComplete(response);
            }
        });
    }

    private VKResponse respond() throws Exception {
        if (server == null) {
            throw new VKError(-1, "no VK server");
        }
        VKResponse response = new VKResponse(server.apply(mMethod, mParameters));
        JSONObject error = response.json.optJSONObject("error");
        if (error != null) {
            throw new VKError(error.optInt("error_code"), error.optString("error_msg"));
        }
        if (mModelClass != null) {
            response.parsedModel = mModelClass.getConstructor(JSONObject.class).newInstance(response.json.getJSONObject("response"));
        }
        return response;
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
