// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached. The
// sign-in screen is an activity started for a result; its OK result carries the user in the
// extras "id", "first_name" and "last_name".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new Function<Intent, LoginResult>() {
            public LoginResult apply(Intent data) {
                String id = data.getStringExtra("id");
                AccessToken token = new AccessToken(id);
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(id, data.getStringExtra("first_name"), data.getStringExtra("last_name")));
                return new LoginResult(token);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
