// Stand-in for the AppLovin MAX SDK, which can't be had here.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends BlankAd {
    private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    /** One instance per ad unit id. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        if (!sInstances.containsKey(adUnitId)) {
            sInstances.put(adUnitId, new MaxRewardedAd(adUnitId, activity));
        }
        return sInstances.get(adUnitId);
    }
}
