/*
 * Base class of every test here: it runs under Robolectric with shadows that replace the native
 * callback methods of AdsManager, AppActivity, FacebookShare and VKShare, each of which appends a
 * line such as adsCallback(3,true) to the shared calls list. startGame resets shared state, then
 * builds AppActivity through setup, whose onCreate makes the bridges before any subclass @Before
 * runs. Tests compare calls to an exact list, so the order and count of callbacks matter.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.login.LoginManager;
import com.vk.sdk.api.VKRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the native game, which is not part of this project: each test starts AppActivity, calls the
 * static entry points, and reads the native callbacks from {@link #calls}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeGame.Ads.class, NativeGame.App.class, NativeGame.Facebook.class, NativeGame.VK.class})
public abstract class NativeGame {
    // Static and shared by all tests, so startGame clears it each time; otherwise callbacks from
    // earlier tests would remain.
    static final List<String> calls = new ArrayList<>();
    protected AppActivity activity;

    @Before
    public void startGame() {
        calls.clear();
        // A static hook that VKShareTest sets; it is reset so that one test's server answers do
        // not carry into the next.
        VKRequest.server = null;
        // Login state lives in the LoginManager singleton, which outlives a single test, so each
        // test starts logged out.
        LoginManager.getInstance().logOut();
        // setup runs create, start and resume, so onCreate has set AppActivity.gActivity before
        // the test body.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // Runs only the tasks due now on the paused main looper; delayed ones, such as ad retry
    // timers, stay queued until the clock is moved on.
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Implements(AdsManager.class)
    public static class Ads {
        /**
         * Robolectric calls this in place of the native method, so no native library has to be
         * loaded.
         */
        @Implementation
        protected void adsCallback(int type, boolean success) {
            calls.add("adsCallback(" + type + "," + success + ")");
        }
    }

    @Implements(AppActivity.class)
    public static class App extends ShadowActivity {
        @Implementation
        protected void checkGDPRCallback(boolean hasConsentForAds) {
            calls.add("checkGDPRCallback(" + hasConsentForAds + ")");
        }
    }

    @Implements(FacebookShare.class)
    public static class Facebook {
        @Implementation
        protected void onShareCallback(boolean success) {
            calls.add("onShareCallback(" + success + ")");
        }

        @Implementation
        protected void onEventCallback(String jsonData) {
            calls.add("onEventCallback(" + jsonData + ")");
        }
    }

    @Implements(VKShare.class)
    public static class VK {
        @Implementation
        protected void onShareCallback(boolean res) {
            calls.add("onShareCallback(" + res + ")");
        }

        @Implementation
        protected void onEventCallback(String msg) {
            calls.add("onEventCallback(" + msg + ")");
        }
    }
}
