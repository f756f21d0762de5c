/*
 * Drives FacebookShare's static entry points by playing the screens it starts: each call is
 * expected to start an activity for result, and answer checks that screen's action and returns a
 * result, which AppActivity.onActivityResult passes on to FacebookShare. Native callbacks land in
 * NativeGame.calls. JUnit runs NativeGame's @Before first, so init starts FacebookShare on a
 * fresh, logged-out AppActivity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class FacebookShareTest extends NativeGame {
    @Before
    public void init() {
        FacebookShare.initFacebookShare();
    }

    /** Plays the service's screen that was started last: it hands its result back to AppActivity. */
    private Intent answer(String action, int resultCode, Intent data) {
        // getNextStartedActivityForResult removes the intent from Robolectric's queue, so each
        // call sees the next screen; receiveResult delivers the result with the request code that
        // screen was started with.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, screen.getAction());
        shadowOf(activity).receiveResult(screen, resultCode, data);
        return screen;
    }

    private void login() {
        FacebookShare.login();
        // The extras play the user data the login screen returns; getUserInfo later builds the
        // name and avatar from them.
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra("id", "42").putExtra("first_name", "Ann").putExtra("last_name", "Lee"));
    }

    @Test
    public void loginFetchesTheUserAndCancelChangesNothing() {
        FacebookShare.login();
        // A cancelled login leaves the user logged out and sends no callback.
        answer(LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        assertFalse(FacebookShare.isLoggedIn());
        login();
        assertTrue(FacebookShare.isLoggedIn());
        // The name joins first and last name with a space, and the avatar URL puts id 42 into the
        // Graph picture path at 100 by 100.
        assertEquals("{\"name\":\"Ann Lee\",\"avatar\":\"https://graph.facebook.com/42/picture?width=100&height=100\",\"id\":\"42\"}",
                FacebookShare.getUserInfo());
    }

    @Test
    public void logoutForgetsTheUser() {
        login();
        FacebookShare.logout();
        assertFalse(FacebookShare.isLoggedIn());
        // After logout getUserInfo gives an empty string, not null.
        assertEquals("", FacebookShare.getUserInfo());
    }

    @Test
    public void shareShowsTheContentAndReportsTheResult() {
        FacebookShare.shareMessage("{\"msg\":\"Hi\",\"url\":\"http://game/level\",\"tittle\":\"Level 3\"}");
        Intent screen = answer(ShareDialog.ACTION_SHARE, Activity.RESULT_OK, new Intent());
        assertEquals("http://game/level", screen.getStringExtra("link"));
        // The quote is the tittle, a newline and the msg; the url becomes the link.
        assertEquals("Level 3\nHi", screen.getStringExtra("quote"));
        FacebookShare.shareMessage("{\"msg\":\"Hi\",\"url\":\"u\",\"tittle\":\"t\"}");
        answer(ShareDialog.ACTION_SHARE, Activity.RESULT_CANCELED, null);
        FacebookShare.shareMessage("{\"msg\":");
        // Broken JSON starts no screen and sends no callback, so only two share callbacks are
        // recorded.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("onShareCallback(true)", "onShareCallback(false)"), calls);
    }

    @Test
    public void inviteReportsTheRecipients() {
        // Only the invite event opens the game request screen; its recipients extra becomes the
        // users array.
        FacebookShare.sendEvent("{\"name\":\"invite\"}");
        answer(GameRequestDialog.ACTION_GAME_REQUEST, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("recipients", new ArrayList<>(Arrays.asList("1", "2"))));
        FacebookShare.sendEvent("{\"name\":\"invite\"}");
        // A result with no recipients extra gives an empty users array, not a missing key.
        answer(GameRequestDialog.ACTION_GAME_REQUEST, Activity.RESULT_OK, new Intent());
        FacebookShare.sendEvent("{\"name\":\"share\"}");
        // An event named share starts no screen and sends no callback.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("onEventCallback({\"name\":\"invite\",\"users\":[\"1\",\"2\"]})",
                "onEventCallback({\"name\":\"invite\",\"users\":[]})"), calls);
    }
}
