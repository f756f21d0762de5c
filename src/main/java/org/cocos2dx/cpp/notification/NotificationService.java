/*
 * IntentService that handles start and delete requests on its worker thread; the two static
 * factory methods build those requests. A start request posts a "Word Weekend" notification with
 * id 1 that opens AppActivity. Dismissing it sends NotificationReceiver's delete broadcast.
 * Whatever the action, the wakeful intent is completed in a finally block, so a wake lock taken by
 * a WakefulBroadcastReceiver is released.
 */
package org.cocos2dx.cpp.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.lazymasters.wordweekend.R;

import org.cocos2dx.cpp.AppActivity;

public class NotificationService extends IntentService {
    private static final int NOTIFICATION_ID = 1;
    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_DELETE = "ACTION_DELETE";

    /**
     * The system creates the service through this no-argument constructor; the string names the
     * worker thread.
     */
    public NotificationService() {
        super("NotificationService");
    }

    /**
     * Only the action is set; processStartNotification reads a "text" extra, which the caller must
     * add for the notification to show a message.
     */
    public static Intent createIntentStartNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_START);

        return intent;
    }

    public static Intent createIntentDeleteNotification(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(ACTION_DELETE);

        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(getClass().getSimpleName(), "onHandleIntent, started handling a notification event");
        try {
            String action = intent.getAction();
            // The actions are compared separately, and an intent with a null or unknown action
            // does nothing.
            if (ACTION_START.equals(action)) {
                processStartNotification(intent);
            }
            if (ACTION_DELETE.equals(action)) {
                processDeleteNotification(intent);
            }
        } finally {
            // Running this in finally releases a wake lock held since startWakefulService, even
            // when processing throws.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void processStartNotification(Intent intent) {
        final String bigtext = intent.getStringExtra("text");

        // From Android 8 a notification must belong to a channel. This is NotificationReceiver's.
        final String NOTIFICATION_CHANNEL_ID = "my_channel_01";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "Word Weekend", NotificationManager.IMPORTANCE_HIGH));
        }
        // Below Android 8 the channel id is ignored.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        // Cor de destaque branca
        int color = this.getResources().getColor(android.R.color.white);

        builder.setContentTitle("Word Weekend")
                .setAutoCancel(true)
                .setColor(color)
                .setContentText(bigtext)
                .setSmallIcon(R.mipmap.icon);

        Intent intentMain = new Intent(this, AppActivity.class);
        // Request code 1 keeps this PendingIntent apart from NotificationReceiver's code 0
        // activity intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intentMain,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(NotificationReceiver.getDeleteIntent(this));

        Notification notification = builder.build();

        // These defaults apply below Android 8; from Android 8 the channel settings govern sound
        // and vibration.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 1 differs from the receiver's id 0, so the two notifications don't replace each
        // other.
        manager.notify(NOTIFICATION_ID, notification);
    }

    private void processDeleteNotification(Intent intent) {
    }
}
