/*
 * Drives NotificationReceiver, NotificationService and NotificationActivity through Robolectric's
 * alarm and notification managers. notify is expected to set one alarm per call, the given number
 * of seconds ahead, whose PendingIntent, once sent, posts a notification titled Word Weekend with
 * the given text that opens AppActivity when tapped. Other tests cover clearAll, the hourly alarm
 * from setupAlarm, an unknown bundle, the service's notification with its delete intent, and touch
 * logging in NotificationActivity.
 */
package org.cocos2dx.cpp.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeGame;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationTest extends NativeGame {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

    /**
     * Tapping must open AppActivity, checked through the component of the intent saved in the
     * PendingIntent.
     */
    private void assertOpensAppActivity(PendingIntent tap) {
        assertEquals(AppActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notifySchedulesTheTextAndTheAlarmPostsIt() throws Exception {
        // 3600 s is one hour; the 1000 ms delta allows for time passing between reading the clock
        // and calling notify.
        long inOneHour = System.currentTimeMillis() + 3600 * 1000;
        NotificationReceiver.notify(context, 3600, "Come back");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(inOneHour, alarm.getTriggerAtMs(), 1000);
        NotificationReceiver.notify(context, 60, "Again");
        // A second notify adds an alarm rather than replacing the first, so the two PendingIntents
        // must differ.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Sending the PendingIntent plays the alarm going off; idle() then lets the receiver post
        // notification 0.
        alarm.operation.send();
        idle();
        Notification notification = notifications.getNotification(0);
        assertEquals("Word Weekend", shadowOf(notification).getContentTitle());
        assertEquals("Come back", shadowOf(notification).getContentText());
        assertOpensAppActivity(notification.contentIntent);
    }

    @Test
    public void clearAllCancelsEveryScheduledAlarm() {
        NotificationReceiver.notify(context, 60, "One");
        NotificationReceiver.notify(context, 120, "Two");
        NotificationReceiver.clearAll(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void setupAlarmRepeatsHourlyFromNowAndKeepsTheFirstNotify() throws Exception {
        long now = System.currentTimeMillis();
        NotificationReceiver.clearAll(context); // notify takes request code 0 again
        NotificationReceiver.notify(context, 3600, "Come back");
        NotificationReceiver.setupAlarm(context);
        // setupAlarm adds its own alarm instead of replacing notify's, giving two.
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The next alarm due is setupAlarm's, starting now and repeating every hour.
        assertEquals(now, alarm.getTriggerAtMs(), 1000);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        // Index 1 holds the later alarm, which is notify's, one hour ahead; it still posts its own
        // text.
        alarms.getScheduledAlarms().get(1).operation.send();
        idle();
        assertEquals("Come back", shadowOf(notifications.getNotification(0)).getContentText());
    }

    @Test
    public void unknownBundlePostsNothing() {
        // A bundle extra naming an app that is not installed posts nothing.
        new NotificationReceiver().onReceive(context, new Intent().putExtra("text", "Hi").putExtra("bundle", "no.such.app"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void serviceStartPostsItsNotificationAndItsDeleteIntentPostsNothing() throws Exception {
        Intent start = NotificationService.createIntentStartNotificationService(context).putExtra("text", "Daily quest");
        Robolectric.buildIntentService(NotificationService.class, start).create().handleIntent();
        // The service posts notification 1, on a channel it has created.
        Notification notification = notifications.getNotification(1);
        assertEquals("Daily quest", shadowOf(notification).getContentText());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        assertOpensAppActivity(notification.contentIntent);
        Intent delete = shadowOf(notification.deleteIntent).getSavedIntent();
        // The delete intent targets NotificationReceiver; sending it adds no notification, so the
        // count stays 1.
        assertEquals(NotificationReceiver.class.getName(), delete.getComponent().getClassName());
        notification.deleteIntent.send();
        idle();
        assertEquals(1, notifications.size());
    }

    @Test
    public void touchReachesDetectTouchUtilsAndDispatchResultStays() {
        NotificationActivity touched = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // The action bar at the top takes a touch; the empty content below it does not.
        assertTrue(touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0)));
        // Both touches are logged under DetectTouchUtils, whether dispatchTouchEvent handles them
        // or not.
        assertEquals(2, ShadowLog.getLogsForTag("DetectTouchUtils").size());
    }
}
