// Stand-in for SafeDK's touch detection, which can't be had here: each touch is written to the log
// as one line.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String packageName, MotionEvent event) {
        Log.i("DetectTouchUtils", "touch " + packageName + " " + event);
    }
}
