package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's start. It creates the bridges, which makes their static entry points usable by
 * native code, and adds those that reach the consent check of AdsManager.
 */
public class AppActivity extends Activity {
    public static AppActivity gActivity;
    private AdsManager mAds;
    private FacebookShare mFacebook;
    private VKShare mVK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gActivity = this;
        new LicenseManager(this).initLicense();
        mAds = new AdsManager(this);
        mFacebook = new FacebookShare(this);
        mVK = new VKShare(this);
        // No Games client is built, so DailyQuestsManager gets none.
        new DailyQuestsManager(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAds.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFacebook.onActivityResult(requestCode, resultCode, data);
        mVK.onActivityResult(requestCode, resultCode, data);
    }

    public static boolean isInGDPRCountry() {
        return gActivity.mAds.isInGDPRCountry();
    }

    public static void startGDPRCheck() {
        gActivity.runOnUiThread(new Runnable() {
            public void run() {
                gActivity.mAds.startGDPRCheck();
            }
        });
    }

    /**
     * Implemented in native code: true when the user consents to personalised ads.
     */
    public native void checkGDPRCallback(boolean hasConsentForAds);
}
