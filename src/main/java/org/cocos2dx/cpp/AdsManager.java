/*
 * Sets up AppLovin MAX interstitial, rewarded and banner ads and exposes them to native game code
 * through static methods that all go through gAds, so an instance must be constructed before any
 * static call. initAdsManager starts the SDK, and only its completion callback creates the three
 * ad objects, attaches listeners and begins loading. show, hide and isLoaded pick the ad by type
 * code: 8 for the banner, 3 for the interstitial, 128 for the rewarded ad. Results reach native
 * code through adsCallback, and revenue from every ad goes through the one shared revenueListener
 * to StatisticManager.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.TimeUnit;

public class AdsManager {

    private MaxInterstitialAd mInterstitialAd;
    private MaxRewardedAd mRewardedAd;
    private MaxAdView mBanner;
    /**
     * Set by show(8) and cleared by hide(8); isLoaded(8) needs both this and mBannerIsReady to be
     * true.
     */
    private boolean mBannerIsVisible = false;
    /**
     * Set only when the banner's onAdLoaded fires and cleared by hide(8), so after a hide the
     * banner counts as loaded again only once a fresh load completes.
     */
    private boolean mBannerIsReady = false;

    // Protected Members
    protected Activity mActivity;

    /**
     * Holds the most recently constructed instance; every static method dereferences it, so
     * calling one before the constructor throws NullPointerException.
     */
    private static AdsManager gAds;



    /**
     * Implemented on the native side; it is called with (3, true) when an interstitial closes and
     * with (128, true) when a reward is earned, and never with false.
     */
    public native void adsCallback(int type,boolean success);

    public AdsManager(Activity activity) {
        mActivity = activity;
        gAds = this;
    }
    /**
     * Shared by the interstitial, rewarded and banner objects; it forwards each paid impression's
     * network, placement, format display name, unit ID and revenue, labelled "USD".
     */
    MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            String strNetworkName = ad.getNetworkName();
            String strAdFormat  = ad.getFormat().getDisplayName();
            String strAdUnitID  = ad.getAdUnitId();
            double value = ad.getRevenue();
            StatisticManager.trackAdRevenue("appLovin",strNetworkName,ad.getPlacement(),strAdFormat,strAdUnitID,"USD",value);
        }

    };
    /**
     * Only starts SDK initialization; the ad fields stay null until the completion callback runs
     * setupCallbacks, so until then show returns early and isLoaded returns false for every type.
     */
    public void initAds()
    {
        AppLovinSdk.getInstance(mActivity.getApplicationContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk( mActivity.getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                if(configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES || configuration.getConsentFlowUserGeography() == AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR)
                {
                }
                else
                {
                    // User consent is set to true only when neither the consent dialog applies nor
                    // the user geography is GDPR; otherwise consent is left as it is.
                    AppLovinPrivacySettings.setHasUserConsent( true, mActivity.getApplicationContext() );
                }

                // Ad objects are created only here, after the SDK reports it is initialized.
                setupCallbacks();
            }
        } );
    }

    public void setupCallbacks()
    {
        mInterstitialAd = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID", mActivity );
        mInterstitialAd.setListener( new MaxAdListener() {
            // Counts consecutive load failures for this listener only; a successful load resets it
            // to 0.
            private int retryAttempt;
            @Override
            public void onAdLoaded(MaxAd ad) {
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next ad
                mInterstitialAd.loadAd();
                // The next interstitial load is queued before native code is told that the ad was
                // closed.
                adsCallback(3,true);
            }
            @Override
            public void onAdClicked(MaxAd ad) {

            }
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                retryAttempt++;
                // The delay doubles per failure and is capped at 2^6 seconds: the first failure
                // waits 2 s, the third 8 s, and the sixth and every later failure 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                // A Handler built with no arguments binds to the Looper of the thread running this
                // callback and throws if that thread has none.
                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mInterstitialAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Interstitial ad failed to display. We recommend loading the next ad
                mInterstitialAd.loadAd();
            }
        });
        mInterstitialAd.setRevenueListener(revenueListener);

        // Load the first ad
        mInterstitialAd.loadAd();

        mRewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", mActivity );
        mRewardedAd.setListener( new MaxRewardedAdListener() {
            private int retryAttempt;

            // The only rewarded outcome sent to native code; failed loads and failed displays
            // reach native code through no callback.
            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward)
            {
                // Rewarded ad was displayed and user should receive the reward
                adsCallback(128,true);
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd maxAd) { }

            @Override
            public void onRewardedVideoCompleted(final MaxAd maxAd) { }

            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Rewarded ad is ready to be shown. 'mRewardedAd.isReady()' will now return 'true'
                retryAttempt = 0;

            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) { }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // Rewarded ad is hidden. Pre-load the next ad
                mRewardedAd.loadAd();

            }

            @Override
            public void onAdClicked(final MaxAd maxAd) { }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Rewarded ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttempt++;
                // Uses the same capped 2 s to 64 s backoff as the interstitial, with its own
                // separate counter.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mRewardedAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                // Rewarded ad failed to display. We recommend loading the next ad
                mRewardedAd.loadAd();
            }
        } );
        mRewardedAd.setRevenueListener(revenueListener);
        // Load the first ad
        mRewardedAd.loadAd();

        //banner
        mBanner = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", mActivity );
        // Only onAdLoaded changes state; the other banner events have no effect.
        mBanner .setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                mBannerIsReady = true;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }


            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        // Set background or background color for banners to be fully functional
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The adaptive banner height is in dp and is converted to pixels before it goes into the
        // layout params.
        int height = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();



        int heightPx = AppLovinSdkUtils.dpToPx( mActivity, height );

        // FrameLayout params with bottom gravity pin the full-width banner to the bottom of the
        // activity's content view, where it is added just below.
        mBanner.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM ) );
        mBanner.setExtraParameter("adaptive_banner", "true");
        mBanner.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup rootView = mActivity.findViewById(android.R.id.content);
        rootView.addView(mBanner);


        // Load the ad
        mBanner.setRevenueListener(revenueListener);
        // The banner begins loading right away but is then disabled and hidden. show(8) uses the
        // disabled state to mean "not currently shown".
        mBanner.loadAd();

        mBanner.setEnabled(false);
        mBanner.setVisibility(View.INVISIBLE);

    }


    /**
     * Null checks run on the calling thread, while the show itself is posted to the UI thread;
     * when an ad is not ready, nothing is shown and no callback is sent.
     */
    public void show(int type) {
        if(type == 8)
        {
            if ( mBanner == null )
            {
                return;
            }

            mActivity.runOnUiThread( new Runnable() {
                public void run()
                {
                    // The enabled check makes repeated show(8) calls no-ops while the banner is
                    // up. Each show after a hide triggers a fresh loadAd.
                    if(mBanner.isEnabled()==false) {
                        mBanner.setEnabled(true);
                        mBanner.setVisibility(View.VISIBLE);
                        mBanner.loadAd();
                        // The visible flag is set at once, but isLoaded(8) stays false until
                        // onAdLoaded sets mBannerIsReady, unless it is still true from an earlier
                        // load with no hide in between.
                        mBannerIsVisible = true;
                    }
                }
            });


        }
        else if(type == 3)
        {
            if ( mInterstitialAd == null )
            {
                return;
            }

                mActivity.runOnUiThread( new Runnable() {
                    public void run()
                    {
                        if ( mInterstitialAd.isReady() )
                        {
                            mInterstitialAd.showAd();
                        }
                    }
                });



        }
        else if(type == 128)
        {
            if ( mRewardedAd == null )
            {
                return;
            }

            mActivity.runOnUiThread( new Runnable() {
                public void run()
                {
                    if(mRewardedAd.isReady()) {
                        mRewardedAd.showAd();
                    }
                }
            });



        }

    }

    /**
     * Only type 8 has an effect; the interstitial and rewarded ads close themselves, so any other
     * type is ignored.
     */
    public void hide(int type)
    {
        if(type == 8) {
            if (mBanner == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mBanner.setEnabled(false);
                    mBanner.setVisibility(View.INVISIBLE);
                    mBannerIsVisible = false;
                    mBannerIsReady = false;

                }
            });
        }
    }

    /**
     * Types 3 and 128 ask the SDK whether an ad is ready, type 8 uses the two banner flags, and
     * any other type returns false.
     */
    public boolean isLoaded(int type)
    {
        if(type == 8)
        {
            return (mBannerIsVisible && mBannerIsReady);
        }
        else if(type == 3)
        {
            if ( mInterstitialAd == null )
            {
                return false;
            }

            return mInterstitialAd.isReady();
        }
        else if(type == 128)
        {
            if ( mRewardedAd == null )
            {
                return false;
            }

            return mRewardedAd.isReady();
        }
        return false;
    }


    /**
     * Reads the IAB TCF key IABTCF_gdprApplies from default shared preferences; when the key is
     * missing it defaults to 0, so the method returns false.
     */
    public boolean isInGDPRCountry()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
        int gdprApplies = prefs.getInt( "IABTCF_gdprApplies", 0 );
        return  (gdprApplies == 1);

    }

    public void onResume()
    {
    }


    /**
     * Reports to AppActivity.gActivity.checkGDPRCallback. Consent counts as given when the consent
     * flow completes with no error, and counts as refused when no supported consent platform is
     * configured.
     */
    public void startGDPRCheck()
    {
        final AppLovinCmpService cmpService = AppLovinSdk.getInstance( mActivity.getApplicationContext() ).getCmpService();
        if ( cmpService.hasSupportedCmp() )
        {
            cmpService.showCmpForExistingUser( mActivity, new AppLovinCmpService.OnCompletedListener()
            {
                @Override
                public void onCompleted(final AppLovinCmpError error)
                {
                    boolean hasConsentForAds = ( error == null);
                    AppActivity.gActivity.checkGDPRCallback(hasConsentForAds);
                }
            } );
        }
        else
        {
            boolean hasConsentForAds = false;
            AppActivity.gActivity.checkGDPRCallback(hasConsentForAds);
        }
    }
    /**
     * Availability is only logged; show is called either way and does its own readiness check.
     */
    public static void showAds(int type) {
        if(hasAdsAvail(type)) {
            Log.i("Adsmanager", "ads true ");
        }
        else
        {
            Log.i("Adsmanager", "ads false " + type);
        }
        gAds.show(type);
    }

    public static void hideAds(int flag)
    {
        gAds.hide(flag);
    }

    /**
     * Delegates to isLoaded on gAds, with the same type codes.
     */
    public static boolean hasAdsAvail(int type)
    {
        return gAds.isLoaded(type);
    }

    /**
     * Must be called after the constructor has set gAds.
     */
    public static void initAdsManager()
    {
        gAds.initAds();
    }
}
