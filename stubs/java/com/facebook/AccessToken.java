// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook;

public class AccessToken {
    private static AccessToken sCurrent;
    private final String mUserId;

    public AccessToken(String userId) {
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }
}
