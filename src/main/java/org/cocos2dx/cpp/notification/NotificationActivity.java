/*
 * Activity that hands each touch event to the SafeDK touch detector, then lets normal dispatch go
 * on.
 */
package org.cocos2dx.cpp.notification;

import android.app.Activity;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class NotificationActivity extends Activity {

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // Torna este evento de toque acessível ao SDK
        String packageName = "org.coco2dx";
        DetectTouchUtils.activityOnTouch(packageName, event );

        // Dispatch goes on whatever the SDK call does, so views still receive and may consume
        // every touch.
        return super.dispatchTouchEvent(event);
    }
}
