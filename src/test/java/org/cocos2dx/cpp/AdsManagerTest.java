/*
 * Drives AdsManager's static entry points against the blank ads of the AppLovin stubs, with native
 * callbacks read from NativeGame.calls. Each test first calls init, which starts AdsManager and
 * drains the main looper so the posted loads have run; the content view's last child is then taken
 * as the banner. Consent depends on the IABTCF_gdprApplies preference, which must be written
 * before init. The tests cover availability, showing, hiding and reloading per ad type, retry
 * delays after failed loads, revenue logging through StatisticManager and the consent dialog's
 * answer.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AdsManagerTest extends NativeGame {
    /**
     * BlankAd posts its loads to the main looper, so idle() must run before availability is read;
     * the banner is expected to be the view AdsManager added last to android.R.id.content.
     */
    private View init() {
        AdsManager.initAdsManager();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initOutsideGdprConsentsAndLoadsAllAds() {
        View banner = init();
        // With no IABTCF_gdprApplies preference the user counts as outside GDPR, and AppLovin is
        // expected to receive consent at once.
        assertFalse(AppActivity.isInGDPRCountry());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(AdsManager.hasAdsAvail(3));
        assertTrue(AdsManager.hasAdsAvail(128));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // 50 is the dp height from the stub's getAdaptiveSize, turned into pixels by the density:
        // at density 2.0 the banner is 100 px high.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // A loaded banner stays invisible until showAds asks for it.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void initInsideGdprLeavesConsentUnset() {
        // A value of 1 puts the user inside GDPR: consent stays unset until the dialog is
        // answered, yet ads still load.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("IABTCF_gdprApplies", 1).commit();
        init();
        assertTrue(AppActivity.isInGDPRCountry());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(AdsManager.hasAdsAvail(3));
    }

    @Test
    public void interstitialClosesReloadsAndCallsBack() {
        init();
        AdsManager.showAds(3);
        // The blank interstitial closes as soon as it is shown, so it is unavailable at once; the
        // callback and the new load are seen only after idle().
        assertFalse(AdsManager.hasAdsAvail(3));
        idle();
        assertEquals(Arrays.asList("adsCallback(3,true)"), calls);
        assertTrue(AdsManager.hasAdsAvail(3));
    }

    @Test
    public void rewardedAdRewards() {
        init();
        AdsManager.showAds(128);
        // No idle() comes first, so the rewarded callback must be delivered inside showAds, during
        // the stub's synchronous reward sequence.
        assertEquals(Arrays.asList("adsCallback(128,true)"), calls);
    }

    @Test
    public void bannerShowsReloadsOnceAndHides() {
        View banner = init();
        AdsManager.showAds(8);
        // Showing type 8 makes the banner visible at once, and the following idle() lets one
        // reload run.
        assertEquals(View.VISIBLE, banner.getVisibility());
        idle();
        assertTrue(AdsManager.hasAdsAvail(8));
        AdsManager.showAds(8);
        // A second show of a banner that is already shown posts no work, so the looper stays idle.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        AdsManager.hideAds(8);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Hiding makes the banner both invisible and unavailable, and the next show stays
        // unavailable until its load has run.
        assertFalse(AdsManager.hasAdsAvail(8));
        AdsManager.showAds(8);
        assertFalse(AdsManager.hasAdsAvail(8));
        idle();
        assertTrue(AdsManager.hasAdsAvail(8));
    }

    @Test
    public void nothingIsAvailableBeforeInitNorForUnknownTypes() {
        // Before initAdsManager no type is available, and after it a type AdsManager does not
        // handle, such as 5, is not either.
        assertFalse(AdsManager.hasAdsAvail(3));
        assertFalse(AdsManager.hasAdsAvail(128));
        init();
        assertFalse(AdsManager.hasAdsAvail(5));
    }

    @Test
    public void failedLoadsBackOffUpTo64SecondsAndSuccessResets() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network every BlankAd load fails, so the interstitial never shows and no
        // callback comes.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        init();
        AdsManager.showAds(3);
        idle();
        assertEquals(Collections.emptyList(), calls);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each failed load schedules the next one, with a delay that starts at 2 s and doubles on
        // each failure until capped at 64 s: 2, 4, 8, 16, 32, 64, 64.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            assertEquals(seconds * 1000, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
            looper.idleFor(Duration.ofSeconds(seconds));
        }
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the retry due 64 s later loads the ad.
        looper.idleFor(Duration.ofSeconds(64));
        assertTrue(AdsManager.hasAdsAvail(3));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdsManager.showAds(3);
        idle();
        // The show succeeds, but its reload fails; since a success reset the delay, the next retry
        // waits 2 s again, not 64.
        assertEquals(2000, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
    }

    @Test
    public void paidImpressionsAreTracked() {
        init();
        ShadowLog.clear();
        AdsManager.showAds(3);
        // Network Blank, placement null and value 0.0 come from BlankAd; format comes from
        // MaxAdFormat's display name.
        assertEquals("ad_revenue platform=appLovin network=Blank placement=null format=Interstitial"
                        + " adUnitId=YOUR_INTERSTITIAL_AD_UNIT_ID currency=USD value=0.0",
                ShadowLog.getLogsForTag("StatisticManager").get(0).msg);
    }

    @Test
    public void consentDialogHandsTheAnswerToNativeCode() {
        // The dialog is answered once with each button: positive is expected to hand true to
        // checkGDPRCallback and negative false, in that order; idle() after each click runs
        // whatever the click posted.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            AppActivity.startGDPRCheck();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
        }
        assertEquals(Arrays.asList("checkGDPRCallback(true)", "checkGDPRCallback(false)"), calls);
    }
}
