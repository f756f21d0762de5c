// Stand-in for the AppLovin MAX SDK, which can't be had here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner: an empty view in which a blank ad is loaded. */
public class MaxAdView extends FrameLayout {
    private final BlankAd mAd;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        mAd = new BlankAd(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public void setListener(MaxAdViewAdListener listener) {
        mAd.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        mAd.setRevenueListener(listener);
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        mAd.loadAd();
    }
}
