package org.cocos2dx.cpp;

import android.util.Log;

/**
 * Analytics events. No analytics service is named, so each event is written to the log as one line.
 */
public class StatisticManager {
    public static void trackAdRevenue(String platform, String network, String placement, String format,
                                      String adUnitId, String currency, double value) {
        Log.i("StatisticManager", "ad_revenue platform=" + platform + " network=" + network + " placement="
                + placement + " format=" + format + " adUnitId=" + adUnitId + " currency=" + currency
                + " value=" + value);
    }
}
