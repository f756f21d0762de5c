/*
 * Drives VKShare against a fake VK API: init sets VKRequest.server to a lambda that records each
 * call as its method and parameters and answers from responses, then starts VKShare. Sign-in goes
 * through the screen played by answerLogin, whose result reaches VKShare through
 * AppActivity.onActivityResult. Requests and callbacks are checked after idle(), which runs what
 * the main looper has queued.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VKShareTest extends NativeGame {
    /**
     * A friends list in VK's response shape with two users; get_friends and inviteFriends both
     * read it.
     */
    private static final String FRIENDS = "{\"response\":{\"count\":2,\"items\":["
            + "{\"id\":1,\"first_name\":\"Ivan\",\"last_name\":\"Petrov\",\"photo_100\":\"p1\"},"
            + "{\"id\":2,\"first_name\":\"Olga\",\"last_name\":\"Sidorova\",\"photo_100\":\"p2\"}]}}";
    /** What the VK API server answers, by method. */
    private final Map<String, String> responses = new HashMap<>();
    /**
     * Each entry is the method and its parameters; the TreeMap sorts the keys, so the strings are
     * stable, for example attachments before message.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void init() {
        // users.get answers for user 7, the same id that answerLogin hands back, so login can
        // fetch that user.
        responses.put("users.get", "{\"response\":[{\"id\":7,\"first_name\":\"Anna\",\"last_name\":\"Ivanova\",\"photo_100\":\"p7\"}]}");
        VKRequest.server = (method, parameters) -> {
            requests.add(method + " " + new TreeMap<>(parameters));
            // A method with no entry in responses is answered with null.
            return responses.get(method);
        };
        VKShare.initVKShare();
    }

    /** Plays the sign-in screen that was started last: it hands its result back to AppActivity. */
    private void answerLogin(int resultCode) {
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VKSdk.ACTION_LOGIN, screen.getAction());
        // The result carries a token and user id 7; the idle() after it runs the requests the
        // sign-in sets off.
        shadowOf(activity).receiveResult(screen, resultCode, new Intent().putExtra("access_token", "t").putExtra("user_id", "7"));
        idle();
    }

    @Test
    public void loginFetchesTheUserWhoIsKeptUntilLogout() {
        VKShare.login();
        answerLogin(Activity.RESULT_OK);
        assertTrue(VKShare.isLoggedIn());
        // Unlike FacebookShare, this JSON has a space after each comma, and the avatar is
        // photo_100 as given.
        String user = "{\"name\":\"Anna Ivanova\", \"avatar\":\"p7\", \"id\":\"7\"}";
        assertEquals(user, VKShare.getUserInfo());
        // A second AppActivity and a new initVKShare still give the same user, so the user
        // outlives one activity and is kept until logout.
        Robolectric.buildActivity(AppActivity.class).setup();
        VKShare.initVKShare();
        idle();
        assertEquals(user, VKShare.getUserInfo());
        VKShare.logout();
        assertFalse(VKShare.isLoggedIn());
        assertEquals("", VKShare.getUserInfo());
    }

    @Test
    public void shareLogsInFirstThenPosts() {
        responses.put("wall.post", "{\"response\":{\"post_id\":1}}");
        VKShare.shareMessage("{\"msg\":\"Hi\",\"url\":\"http://game/level\",\"tittle\":\"Level 3\"}");
        // When logged out, share first starts the sign-in screen and posts only after it succeeds:
        // message is tittle, newline, msg, and attachments is the url.
        answerLogin(Activity.RESULT_OK);
        assertTrue(requests.contains("wall.post {attachments=http://game/level, message=Level 3\nHi}"));
        VKShare.logout();
        VKShare.shareMessage("{\"msg\":\"Hi\",\"url\":\"u\",\"tittle\":\"t\"}");
        // A cancelled sign-in drops the pending share with a false callback, so the later login
        // posts nothing and wall.post is still counted once.
        answerLogin(Activity.RESULT_CANCELED);
        VKShare.login();
        answerLogin(Activity.RESULT_OK);
        assertEquals(1, requests.stream().filter(request -> request.startsWith("wall.post")).count());
        assertEquals(Arrays.asList("onShareCallback(true)", "onShareCallback(false)"), calls);
    }

    @Test
    public void loggedInShareKeepsDefaultsForMissingKeysAndReportsServerErrors() {
        VKShare.login();
        answerLogin(Activity.RESULT_OK);
        // A reply with an error object and no response key counts as failure.
        responses.put("wall.post", "{\"error\":{\"error_code\":214,\"error_msg\":\"Access to adding post denied\"}}");
        VKShare.shareMessage("{\"msg\":\"Hi\"}");
        idle();
        assertTrue(requests.contains("wall.post {attachments=http://facebook.com, message=Error\nHi}"));
        assertEquals(Arrays.asList("onShareCallback(false)"), calls);
    }

    @Test
    public void getFriendsListsEachFriend() {
        responses.put("apps.getFriendsList", FRIENDS);
        VKShare.sendEvent("{\"name\":\"get_friends\"}");
        idle();
        // Each item becomes an id as text, an avatar from photo_100 and a name of first and last
        // name.
        assertEquals(Arrays.asList("onEventCallback({\"name\":\"get_friends\", \"users\":["
                + "{\"id\":\"1\",\"avatar\":\"p1\",\"name\":\"Ivan Petrov\"},"
                + "{\"id\":\"2\",\"avatar\":\"p2\",\"name\":\"Olga Sidorova\"}]})"), calls);
    }

    @Test
    public void inviteAndJoinSendTheirRequestsAndOtherEventsDoNothing() {
        responses.put("apps.sendRequest", "{\"response\":1}");
        responses.put("groups.join", "{\"response\":1}");
        VKShare.sendEvent("{\"name\":\"invite\",\"id\":\"5\"}");
        VKShare.sendEvent("{\"name\":\"join\",\"id\":\"7\"}");
        // An unknown event name and broken JSON send no request and no callback, so two requests
        // and two callbacks are expected.
        VKShare.sendEvent("{\"name\":\"poke\",\"id\":\"7\"}");
        VKShare.sendEvent("{\"name\":");
        idle();
        assertEquals(Arrays.asList("apps.sendRequest {type=invite, user_id=5}", "groups.join {group_id=7}"), requests);
        assertEquals(Arrays.asList("onEventCallback({\"name\":\"invite\", \"id\":\"5\",\"status\":\"ok\"})",
                "onEventCallback({\"name\":\"join\", \"id\":\"7\",\"status\":\"ok\"})"), calls);
    }

    @Test
    public void inviteFriendsPicksAFriendToInvite() {
        responses.put("apps.getFriendsList", FRIENDS);
        // inviteFriends is called on the instance held in gVK; it fetches the friends and shows a
        // picker of their names.
        VKShare.gVK.inviteFriends();
        idle();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[] {"Ivan Petrov", "Olga Sidorova"}, picker.getItems());
        // Picking item 1 sends a request of type request to that friend, id 2.
        picker.clickOnItem(1);
        idle();
        assertEquals("apps.sendRequest {type=request, user_id=2}", requests.get(requests.size() - 1));
    }
}
