/*
 * Connects native game code to Facebook login, link sharing and game requests through static
 * methods that all go through gFB. The constructor only builds the callbacks. initFacebookShare
 * must run before sharing, inviting or login results can be handled, since it creates the
 * CallbackManager and ShareDialog, and the activity must forward onActivityResult here. Login
 * success and profile changes rebuild the JSON string in mUserInfo that getUserInfo returns. Share
 * results go to onShareCallback, and invite results go to onEventCallback as JSON.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare {

    /**
     * Maps share outcomes to onShareCallback: true only on success, false on cancel or error.
     */
    FacebookCallback<Sharer.Result> mCallback;
    FacebookCallback<LoginResult> mLoginCallback;
    Activity mActivity;
    ProfileTracker mProfileTracker;
    ShareDialog mShareDialog;
    String mUserInfo;
    static FacebookShare gFB;
    /**
     * Stays null until initShare runs, so onActivityResult returns false before then.
     */
    CallbackManager mCallbackManager = null;
    public FacebookShare(Activity activity) {
        mCallback =
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.i("Facebook", "Success");
                        onShareCallback(true);
                    }

                    @Override
                    public void onCancel() {
                        Log.i("Facebook", "Cancel");
                        onShareCallback(false);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.i("Facebook", "Reason for denial: " + error);
                        onShareCallback(false);
                    }
                };
        mLoginCallback =
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.i("Facebook", "Success");

                        // A successful login only refreshes the cached user info; cancel and error
                        // are just logged, and native code receives no call for any of the three.
                        gFB.updateUserInfo();
                    }

                    @Override
                    public void onCancel() {
                        Log.i("Facebook", "Cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.i("Facebook", "Reason for denial: " + error);
                    }
                };
        mActivity = activity;
        gFB = this;
        mUserInfo = "";
    }

    public void initShare()
    {
        Log.v("ALL_INIT","FB");

        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        mCallbackManager =  CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, mLoginCallback);
        mShareDialog = new ShareDialog( mActivity );
        mShareDialog.registerCallback( mCallbackManager, mCallback );
        // Any change of the current profile rebuilds mUserInfo; a change to no profile clears it
        // through the null branch of updateUserInfo.
        mProfileTracker =  new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                gFB.updateUserInfo();
            }
        };
    }
    /**
     * Returns true when the CallbackManager consumed the result for login, share or game request.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null)
            return mCallbackManager.onActivityResult(requestCode, resultCode, data);

        return false;
    }
    public void updateUserInfo()
    {
        Profile profile = Profile.getCurrentProfile();
        if(profile == null)
        {
            mUserInfo = "";
            return;
        }
        // Only the full name goes through JSONObject.quote and is escaped; the avatar URI and id
        // are inserted as they are. The result has the form {"name":"A B","avatar":"<100x100
        // picture uri>","id":"<id>"}.
        mUserInfo = "{\"name\":" + JSONObject.quote(profile.getFirstName() + " " + profile.getLastName()) + ",";
        mUserInfo = mUserInfo + "\"avatar\":\"" + profile.getProfilePictureUri(100, 100) + "\",";
        mUserInfo = mUserInfo + "\"id\":\"" + profile.getId() + "\"}";

    }
    /**
     * Only a successful request produces a native event; cancel and error are ignored.
     */
    public void inviteFriends()
    {
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Come play this level with me")
                .build();
        GameRequestDialog requestDialog = new GameRequestDialog(mActivity);
        requestDialog.show(content);
        requestDialog.registerCallback(
                mCallbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {
                        List<String> requestRecipients = result.getRequestRecipients();
                        // Builds {"name":"invite","users":["id1","id2"]}. Each recipient is
                        // followed by a comma, and the last one is trimmed. With no recipients the
                        // string ends in '[', nothing is trimmed, and the result is
                        // {"name":"invite","users":[]}.
                        String res = "{\"name\":\"invite\",";
                        res = res + "\"users\":[";
                        for(String item : requestRecipients) {
                            res = res + "\"" + item + "\",";
                        }
                        if( res.charAt(res.length()-1) == ',')
                        {
                            res = res.substring(0,res.length()-1);

                        }
                        res = res + "]}";

                        onEventCallback(res);
                    }

                    public void onCancel() {

                    }

                    public void onError(FacebookException error) {
                    }
                });

    }
    public native void onShareCallback(boolean success);
    public native void onEventCallback(String jsonData);
    /**
     * Requests only the public_profile permission. The outcome reaches mLoginCallback only when
     * the activity forwards onActivityResult.
     */
    public static void login()
    {
        LoginManager.getInstance().logInWithReadPermissions(gFB.mActivity, Arrays.asList("public_profile"));

    }
    /**
     * The cached user info is cleared at once, without waiting for the profile tracker.
     */
    public static void logout()
    {
        LoginManager.getInstance().logOut();
        gFB.mUserInfo = "";
    }

    /**
     * Checks only whether a current access token exists, not whether it has expired.
     */
    public static boolean isLoggedIn()
    {
        return AccessToken.getCurrentAccessToken() != null;
    }
    /**
     * Expects JSON with the keys "msg", "url" and "tittle", spelled that way. A missing key throws
     * JSONException, which is printed, so no dialog opens and no callback is sent. The title and
     * message are joined by a newline into the quote.
     */
    public void share(String data)
    {
        try {


            JSONObject jResult = new JSONObject(data);
            String msg = jResult.getString("msg");
            String imageURL = jResult.getString("url");
            String tittle = jResult.getString("tittle");
            mShareDialog.show(new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(imageURL))
                    .setQuote(tittle + "\n" + msg)
                    .build());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public static String getUserInfo()
    {
        return gFB.mUserInfo;
    }
    /**
     * Only an event named "invite" has an effect; other names and malformed JSON do nothing beyond
     * a printed stack trace.
     */
    public static void sendEvent(String data)
    {
        try
        {
            JSONObject jResult = new JSONObject(data);
            String name = jResult.getString("name");

            if(name.equals("invite")) {
                gFB.inviteFriends();
            }



        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
    public static void shareMessage(String str) {
        gFB.share(str);
    }
    public static void initFacebookShare()
    {
        gFB.initShare();
    }
}
