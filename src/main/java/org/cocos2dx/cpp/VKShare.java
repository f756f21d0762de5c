/*
 * Connects native code to the VK Android SDK for login, wall sharing, friend lists, invites and
 * group joins. The static entry points all act through gVK, the instance the constructor
 * registers, so an instance must exist before any of them is called. initShare must run before
 * onActivityResult will pass login results to the SDK. A share stores its JSON payload in
 * mMessage; when no user is logged in it starts a login instead, and the post is made once
 * onActivityResult reports a token. Event requests arrive as JSON through sendEvent, and their
 * results go back as hand-built JSON strings through onEventCallback.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;
import com.vk.sdk.api.model.VKWallPostResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VKShare{
    Activity mActivity;
    /**
     * Gates onActivityResult: until initShare sets it, activity results are not handed to the SDK
     * and the method returns false.
     */
    Boolean mInited = false;
    /**
     * Pending share payload as a JSON string; empty means no share is waiting. share sets it, and
     * wallPost or a failed login clears it.
     */
    String mMessage;
    /**
     * Set by every constructor call, so the most recent instance wins; static methods called
     * before any construction throw NullPointerException.
     */
    static VKShare gVK;
    /**
     * Cached JSON text for the current user, or empty when unknown or after logout.
     */
    public String mUserInfo;

    public VKShare(Activity activity) {
        mActivity = activity;
        gVK = this;
        mMessage = "";
        mUserInfo = "";
    }
    public void initShare(){
        Log.v("ALL_INIT", "VK");
        VKSdk.initialize(mActivity.getApplicationContext());
        mInited = true;
        // A session restored by initialize gets its user info loaded here, so getUserInfo has data
        // without a new login.
        if (VKSdk.isLoggedIn()) {
            updateUserInfo();
        }
    }

    /**
     * Returns true when the VK SDK handled the result. After a successful login, a pending share
     * (non-empty mMessage) is posted here, which is how share() resumes after the login round
     * trip.
     */
    public boolean onActivityResult( final int requestCode, final int resultCode, final Intent data) {
            // Short-circuits to false when initShare has not run, so the SDK is never consulted
            // before it is initialized.
            return !mInited ? false : VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
                @Override
                public void onResult(VKAccessToken res) {
                    Log.i("VK", "RES");
                    updateUserInfo();
                    // A non-empty mMessage means share() started this login, so the stored payload
                    // is posted now.
                    if (!mMessage.isEmpty()) {
                        wallPost();
                    }
                }

                @Override
                public void onError(VKError error) {
                    // Login failure is reported through the share callback, whether or not a share
                    // was pending. A pending share is dropped, so a later login does not post it.
                    mMessage = "";
                    onShareCallback(false);
                }
            });
    }

    /**
     * Expects mMessage as JSON with "msg", "url" and "tittle" keys. getString throws at the first
     * missing key, so keys read before it keep their parsed values and the rest keep the defaults.
     * For example {"msg":"Hi","url":"u"} posts "Error\nHi" with attachment "u".
     */
    protected void wallPost(){
        // These defaults stay in place for any key that is not parsed successfully.
        String msg = "Error message";
        String url = "http://facebook.com";
        String tittle = "Error";

        try {
            JSONObject dataJsonObj = new JSONObject(mMessage);
            msg = dataJsonObj.getString("msg");
            url = dataJsonObj.getString("url");
            tittle = dataJsonObj.getString("tittle");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String message = tittle+"\n"+ msg;
        // Cleared before the request is sent, so a later successful login in onActivityResult does
        // not post the same payload again.
        mMessage = "";
        // The url goes in as the post attachment and the text is title, a newline, then the
        // message body.
        VKRequest post = VKApi.wall().post(VKParameters.from(VKApiConst.ATTACHMENTS, url, VKApiConst.MESSAGE, message));
        post.setModelClass(VKWallPostResult.class);
        post.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                onShareCallback(true);
            }

            @Override
            public void onError(VKError error) {
                onShareCallback(false);
            }
        });
    }

    /**
     * Caches the current user as a JSON string with "name", "avatar" and "id" for getUserInfo().
     * The name is quoted as a JSON string. An error response leaves the previous value unchanged.
     */
    public void updateUserInfo() {
        // Asks for the photo_100 field so the avatar URL is present in the response.
        VKRequest request = VKApi.users().get(VKParameters.from("fields","photo_100"));
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Log.i("VK", response.json.toString());
                try {
                    // The current user is the first element of the response array; an empty array
                    // throws, and the catch keeps the old cached value.
                    JSONArray array = response.json.getJSONArray("response");
                    JSONObject result = array.getJSONObject(0);
                    String userInfo = "{";
                    // JSONObject.quote adds the surrounding quotes and escapes the joined first
                    // and last name.
                    userInfo += "\"name\":" + JSONObject.quote(result.getString("first_name")+ " " + result.getString("last_name"));
                    userInfo += ", \"avatar\":\""+result.getString("photo_100")+"\"";
                    userInfo += ", \"id\":\""+result.getString("id")+"\"";
                    mUserInfo = userInfo + "}";
                } catch (Exception e) {
                    Log.i("VK", "parse user info error");
                }
            }

            @Override
            public void onError(VKError error) {
            }
        });
    }

    public void getFriends(){
        // Fetches up to 100 friends of the invite type, with their avatars.
        VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1, "count", 100,
                "type", "invite", "fields", "photo_100"));
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onError(VKError error) {
                Log.i("VK", "ERROR "+ error.errorMessage);
            }

            @Override
            public void onComplete(VKResponse response) {
                final Context context = mActivity.getApplicationContext();
                if (context != null) {
                    try {
                        Log.i("VK", response.responseString);

                        // Builds the result JSON by hand; with two friends it becomes
                        // {"name":"get_friends", "users":[{...},{...}]} after the trailing comma
                        // is trimmed.
                        String resp_data = "{\"name\":\"get_friends\", \"users\":[";
                        JSONArray array_of_users = response.json.getJSONObject("response").getJSONArray("items");
                        int total_users_count = array_of_users.length();
                        for (int i = 0; i < total_users_count; i++) {
                            VKApiUser user = new VKApiUser(array_of_users.getJSONObject(i));
                            resp_data += "{\"id\":\""+ user.id + "\",";
                            resp_data += "\"avatar\":\""+ user.photo_100 + "\",";
                            resp_data += "\"name\":"+ JSONObject.quote(user.first_name + " " + user.last_name) + "},";
                        }
                        // Each user entry ends with a comma. With zero friends the last character
                        // is '[', nothing is trimmed, and the result ends in "users":[]}.
                        if (resp_data.charAt(resp_data.length() - 1) == ',') {
                            resp_data = resp_data.substring(0, resp_data.length() - 1);
                        }
                        resp_data += "]}";
                        // Reached only when every item parsed; any parse failure only prints the
                        // stack trace and sends no event.
                        onEventCallback(resp_data);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void inviteFriend(String user_id){
        Log.i("VK", "invite "+user_id);
        // Failures are only logged, so native code gets an event only on success.
        VKRequest request = new VKRequest("apps.sendRequest",  VKParameters.from("user_id",user_id, "type", "invite"));
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onError(VKError error) {
                Log.i("VK", "ERROR "+ error.toString() + " " +error.errorCode);
            }

            @Override
            public void onComplete(VKResponse response) {
                // Echoes the requested id with status ok so native code can match the reply to its
                // request.
                onEventCallback("{\"name\":\"invite\", \"id\":\"" + user_id + "\",\"status\":\"ok\"}");
            }
        });
    }

    public void joinGroup(String group_id){
        Log.i("VK", "join "+group_id);
        // As with invites, native code hears only about a successful join.
        VKRequest request = new VKRequest("groups.join",  VKParameters.from("group_id",group_id));
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onError(VKError error) {
                Log.i("VK", "ERROR "+ error.toString() + " " +error.errorCode);
            }

            @Override
            public void onComplete(VKResponse response) {
                onEventCallback("{\"name\":\"join\", \"id\":\"" + group_id + "\",\"status\":\"ok\"}");
            }
        });
    }

    /**
     * Dialog labels kept in a field so the UI-thread runnable can read them after the request
     * callback has filled them.
     */
    CharSequence[] vkApiUsersNames;
    public void inviteFriends(){
        VKRequest request = new VKRequest("apps.getFriendsList", VKParameters.from("extended", 1, "count", 100, "type", "invite"));

        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                final Context context = mActivity.getApplicationContext();
                if (context != null) {
                    try {
                        Log.i("VK", response.responseString);

                        JSONArray array_of_users = response.json.getJSONObject("response").getJSONArray("items");
                        int total_users_count = array_of_users.length();
                        // Parallel to vkApiUsersNames, so the clicked row index selects the
                        // matching user id.
                        final VKApiUser[] vkApiUsers = new VKApiUser[total_users_count];
                        vkApiUsersNames = new CharSequence[total_users_count];
                        for(int i = 0; i < total_users_count; i++)
                        {
                            VKApiUser user = new VKApiUser(array_of_users.getJSONObject(i));
                            vkApiUsers[i] = user;
                            vkApiUsersNames[i] = user.first_name + " " + user.last_name;
                        }

                        Log.i("VK", "OK");
                        // The dialog is built and shown on the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A dialog needs an activity window, not the application context
                                new AlertDialog.Builder(mActivity)
                                        .setTitle("Invite")
                                        .setItems(vkApiUsersNames, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends type "request" rather than "invite", and the
                                                // result is ignored, so native code gets no callback
                                                // for dialog picks.
                                                VKRequest request = new VKRequest("apps.sendRequest", VKParameters.from("user_id",vkApiUsers[which].id, "type", "request"));
                                                request.executeWithListener(new VKRequest.VKRequestListener() {
                                                    @Override
                                                    public void onComplete(VKResponse response) {

                                                    }
                                                });

                                            }
                                        })
                                        .create().show();
                            }
                        });

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Permissions requested at login: offline, friends and wall constants, plus two raw scope
     * strings.
     */
    private static final String[] sMyScope = new String[]{
            VKScope.OFFLINE,
            VKScope.FRIENDS,
            VKScope.WALL,
            "nohttps",
            "groups"
    };

    /**
     * Routes a JSON event by its "name": get_friends takes no arguments, while invite and join
     * also read "id". Unknown names are ignored, and malformed JSON or a missing key only prints
     * the stack trace.
     */
    public static void sendEvent(String data){
        try {
            JSONObject dataJsonObj = new JSONObject(data);
            String event_name = dataJsonObj.getString("name");
            if (event_name.equals("get_friends")) {
                gVK.getFriends();
                return;
            }
            if (event_name.equals("invite")) {
                String user_id = dataJsonObj.getString("id");
                gVK.inviteFriend(user_id);
                return;
            }
            if (event_name.equals("join")) {
                String group_id = dataJsonObj.getString("id");
                gVK.joinGroup(group_id);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The login result returns through the activity, which must pass it to onActivityResult for
     * the pending share and user info to proceed.
     */
    public static void login() {VKSdk.login(gVK.mActivity, sMyScope); }
    /**
     * Also clears the cached user so getUserInfo returns empty afterwards.
     */
    public static void logout() {VKSdk.logout(); gVK.mUserInfo = "";}
    public static boolean isLoggedIn() {return VKSdk.isLoggedIn();}
    public static String getUserInfo() {return gVK.mUserInfo;}
    /**
     * The payload is stored first, so whether login is needed or not, wallPost later reads it from
     * mMessage.
     */
    public void share(String msg) {
        mMessage = msg;
        if (!VKSdk.isLoggedIn()) {
            login();
        }
        else
        {
            wallPost();
        }
    }

    public static void shareMessage(String msg) {
        gVK.share(msg);
    }

    public static void initVKShare(){gVK.initShare();}


    /**
     * Implemented in native code: gets true when a wall post succeeds, false when the post or the
     * login fails.
     */
    public native void onShareCallback(boolean res);
    /**
     * Receives the JSON results of get_friends, invite and join requests.
     */
    public native void onEventCallback(String msg);
}
