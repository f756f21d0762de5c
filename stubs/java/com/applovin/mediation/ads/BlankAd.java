// Stand-in for the AppLovin MAX SDK, which can't be had here: every ad it serves is blank, and
// every callback comes on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class BlankAd implements MaxAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;
    private final Context mContext;
    private MaxAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;
    private boolean mReady;

    BlankAd(String adUnitId, MaxAdFormat format, Context context) {
        mAdUnitId = adUnitId;
        mFormat = format;
        mContext = context;
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        mRevenueListener = listener;
    }

    /** Served only while the device has an active network connection. A banner is paid on load. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    mListener.onAdLoadFailed(mAdUnitId, new MaxError());
                    return;
                }
                mReady = true;
                mListener.onAdLoaded(BlankAd.this);
                if (mFormat == MaxAdFormat.BANNER) {
                    mRevenueListener.onAdRevenuePaid(BlankAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /** There is no ad content here, so a shown ad closes at once. */
    public void showAd() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mListener.onAdDisplayed(this);
        mRevenueListener.onAdRevenuePaid(this);
        if (mListener instanceof MaxRewardedAdListener) {
            MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) mListener;
            rewardedListener.onRewardedVideoStarted(this);
            rewardedListener.onRewardedVideoCompleted(this);
            rewardedListener.onUserRewarded(this, new MaxReward());
        }
        // onAdHidden follows straight after display in this stub; in the MAX SDK it comes only
        // when the user closes the full-screen ad.
        mListener.onAdHidden(this);
    }

    public String getNetworkName() {
        return "Blank";
    }

    public MaxAdFormat getFormat() {
        return mFormat;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getPlacement() {
        return null;
    }

    /**
     * Fixed at 0 in this stub; in the MAX SDK it gives the impression's estimated revenue.
     */
    public double getRevenue() {
        return 0;
    }
}
