package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Starts the app: AppActivity, then the native game's init calls. */
public class LaunchTest extends NativeGame {
    @Test
    public void appStartsAndNativeInitRuns() {
        assertSame(activity, AppActivity.gActivity);
        AdsManager.initAdsManager();
        FacebookShare.initFacebookShare();
        VKShare.initVKShare();
        DailyQuestsManager.initDailyQuestManager();
        idle();
    }
}
