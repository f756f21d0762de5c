/*
 * Schedules wake-up alarms that broadcast back to this receiver, and turns each delivered
 * broadcast into a "Word Weekend" notification. notify() sets a one-shot alarm whose intent
 * carries the message text and the package name, and clearAll() cancels those alarms. The static
 * notificationCount ties the two together: it gives each notify() alarm its own request code, and
 * clearAll() cancels codes 0 up to the count. onReceive() posts only when the intent names a
 * package that has a launch intent. On Android 8 and later it creates the channel first, then
 * posts under notification id 0.
 */
package org.cocos2dx.cpp.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.lazymasters.wordweekend.R;

import java.util.Calendar;
import java.util.Date;

public class NotificationReceiver extends WakefulBroadcastReceiver {
    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";
    private static final String ACTION_DELETE_NOTIFICATION = "ACTION_DELETE_NOTIFICATION";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Repeat period for setupAlarm, multiplied by AlarmManager.INTERVAL_HOUR to get milliseconds.
     */
    private static final int NOTIFICATIONS_INTERVAL_IN_HOURS = 1;
    /**
     * Next request code for notify(). It lives only in this process's memory, so clearAll()
     * reaches only the codes counted here.
     */
    private static int notificationCount = 0;

    public static void setupAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code -1: notify() counts up from 0, so its alarms and their texts are kept.
        PendingIntent pendingStartIntent = getStartPendingIntent(context,-1);

        // Fires first at the current time, then every NOTIFICATIONS_INTERVAL_IN_HOURS hours.
        am.setRepeating(AlarmManager.RTC_WAKEUP, getTriggerAt(new Date()), NOTIFICATIONS_INTERVAL_IN_HOURS * AlarmManager.INTERVAL_HOUR, pendingStartIntent);

    }

    /**
     * For example, seconds = 3600 schedules the broadcast one hour from now. A zero or negative
     * value gives a time already past, which AlarmManager delivers at once.
     */
    public static void notify(Context context , int seconds, String Message) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);

        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        intent.putExtra("text",Message);
        // onReceive() uses this package name to look up the launcher intent the notification
        // opens.
        intent.putExtra("bundle",context.getPackageName());

        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // Each call takes a fresh request code (0, then 1, ...). Otherwise FLAG_UPDATE_CURRENT
        // would overwrite the text of an alarm that is still pending.
        PendingIntent pendingStartIntent = PendingIntent.getBroadcast(context, notificationCount,intent,flag);
        notificationCount ++;
        Calendar myCal = Calendar.getInstance();
        myCal.setTime(new Date());

        myCal.add(Calendar.SECOND,seconds);
        Log.i("NOTIFY",Message + " s:" + seconds);

        am.set(AlarmManager.RTC_WAKEUP,myCal.getTimeInMillis(),pendingStartIntent);


    }

    public static void clearAll(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Pending intents match on action and component, not extras, so the extras-free intent for
        // code i selects the alarm notify() set with that code.
        for (int i = 0; i<notificationCount ; i++)
        {
            am.cancel(getStartPendingIntent(context,i));

        }
        // Resetting lets the next notify() reuse code 0 once every earlier alarm has been
        // cancelled.
        notificationCount = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final String bigtext = intent.getStringExtra("text");

        String packageName = intent.getStringExtra("bundle");

        // Cor de destaque branca
        int color = context.getResources().getColor(android.R.color.white);

        // The delete intent and setupAlarm's alarm carry no bundle name. Given none, the package
        // manager would pick any app's launcher, so nothing is posted for them either.
        Intent notificationIntent = packageName == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (notificationIntent == null) {
            Log.d("Notification", "error notification intent null, using invalid bundle name");
            return;
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // Request code 0 with FLAG_UPDATE_CURRENT means every posted notification shares one
        // activity PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,flag);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Word Weekend",
                    NotificationManager.IMPORTANCE_HIGH);

            // The channel description is rewritten with each message's text, because
            // createNotificationChannel on an existing id updates its name and description.
            notificationChannel.setDescription(bigtext);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);

            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder notification = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
            notification.setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentTitle("Word Weekend")
                    .setContentText(bigtext);

            notification.setColor(color);
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            notification.setLights(Color.GREEN, 3000, 3000);

            notification.setSmallIcon(R.mipmap.icon_transparent);

            // Id 0 is the same on every delivery, so a new message replaces the notification still
            // shown.
            notificationManager.notify(0, notification.build());
        } else {
            // This builder has no channel; it is used only below Android 8.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            notification.setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentTitle("Word Weekend")
                    .setContentText(bigtext);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                notification.setColor(color);
            }

            notification.setSmallIcon(R.mipmap.icon);

            Notification notify = notification.build();
            notify.defaults |= Notification.DEFAULT_SOUND;
            notificationManager.notify(0, notify);
        }
    }

    /**
     * Passes the date through a Calendar in the default zone. The epoch milliseconds come out
     * equal to now.getTime().
     */
    private static long getTriggerAt(Date now) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(now);

        return calendar.getTimeInMillis();
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent with none. A code used
     * here must therefore not be held by a pending notify() alarm unless that alarm is about to be
     * cancelled, as in clearAll().
     */
    private static PendingIntent getStartPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(context, id, intent, flag);
    }

    /**
     * The action differs from notify()'s, so code 0 here doesn't match notify()'s first alarm. The
     * broadcast carries no package name, so onReceive() posts nothing for it.
     */
    public static PendingIntent getDeleteIntent(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(ACTION_DELETE_NOTIFICATION);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(context, 0, intent, flag);
    }
}
