// Stand-in for the AppLovin MAX SDK, which can't be had here: the consent flag is kept in the
// app's preferences.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        context.getSharedPreferences("applovin", Context.MODE_PRIVATE).edit().putBoolean("consent", hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return context.getSharedPreferences("applovin", Context.MODE_PRIVATE).getBoolean("consent", false);
    }
}
