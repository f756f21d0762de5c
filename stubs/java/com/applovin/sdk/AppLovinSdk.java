// Stand-in for the AppLovin MAX SDK, which can't be had here: no ad network is reached.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class AppLovinSdk {
    private static AppLovinSdk sInstance;
    private final AppLovinCmpService mCmpService = new AppLovinCmpService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    /**
     * Does nothing with the provider name, whereas the real SDK stores it as its mediation
     * provider.
     */
    public void setMediationProvider(String provider) {
    }

    public AppLovinCmpService getCmpService() {
        return mCmpService;
    }

    /** GDPR applies when a CMP has written IABTCF_gdprApplies = 1. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        final boolean gdpr = PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration(gdpr));
            }
        });
    }
}
