// Stand-in for the VK SDK, which can't be had here: no VK server is reached. The sign-in screen is
// an activity started for a result; its OK result carries the extras "access_token" and "user_id".
// The token is kept in the app's preferences until logout.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vk.sdk.api.VKError;

public class VKSdk {
    public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";
    public static final int REQUEST_CODE = 0x7B01;
    private static SharedPreferences sPreferences;
    private static VKAccessToken sToken;

    /** A token kept from an earlier run is the current one again. */
    public static void initialize(Context context) {
        sPreferences = context.getSharedPreferences("vk_sdk", Context.MODE_PRIVATE);
        String accessToken = sPreferences.getString("access_token", null);
        sToken = accessToken == null ? null : new VKAccessToken(accessToken, sPreferences.getString("user_id", null));
    }

    public static boolean isLoggedIn() {
        return sToken != null;
    }

    public static void login(Activity activity, String... scope) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), REQUEST_CODE);
    }

    public static void logout() {
        sToken = null;
        if (sPreferences != null) {
            sPreferences.edit().clear().apply();
        }
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String accessToken = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_OK && accessToken != null) {
            sToken = new VKAccessToken(accessToken, data.getStringExtra("user_id"));
            sPreferences.edit().putString("access_token", accessToken).putString("user_id", sToken.userId).apply();
            callback.onResult(sToken);
        } else {
            callback.onError(new VKError(resultCode, "login failed"));
        }
        return true;
    }
}
