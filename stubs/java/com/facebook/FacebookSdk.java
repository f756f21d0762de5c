// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context sContext;

    public static void sdkInitialize(Context context) {
        sContext = context;
    }
}
