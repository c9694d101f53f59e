/*
 * Drives MainSetting's ad features through simulated time. The banner loads and rewarded videos
 * are counted in the int store. The final video of the count turns ads off. With no network the
 * banner is hidden and the video fails. With ads already off, no banner is created at all.
 */
package solution.gss.com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import solution.gss.com.AppTestBase;
import solution.gss.com.notchphonexs.MainSetting;
import solution.gss.com.notchphonexs.R;

/** The banner, rewarded videos and their count, and when the banner stays hidden. */
public class AdsTest extends AppTestBase {

    /**
     * Reads the label under the watch-video row, which shows how many videos are left or that ads
     * are removed.
     */
    private static String watchText(MainSetting setting) {
        return ((TextView) setting.findViewById(R.id.txt_watching_video)).getText().toString();
    }

    /**
     * Taps the watch-video row and returns the dialog that waits for the ad, after checking that
     * it is a WaitAdsDialog and is showing.
     */
    private static Dialog watchVideo(MainSetting setting) {
        setting.findViewById(R.id.lnl_watch_video).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitAdsDialog);
        assertTrue(wait.isShowing());
        return wait;
    }

    @Test
    public void bannerShowsAndEachWatchedVideoIsCounted() {
        MainSetting setting = openSetting();
        // 400 ms of simulated time is enough for the banner and the interstitial to finish
        // loading.
        idle(400);
        FrameLayout banner = (FrameLayout) setting.findViewById(R.id.frm_ads_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The preloaded interstitial stays loaded, ready to show, and is not requested again.
        AdmobManager ads = ReflectionHelpers.getField(setting, "mAdmobManager");
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(ads, "mInterstitial")).isLoaded());

        // The waiting dialog has closed within 400 ms; the reward is counted only after a further
        // second.
        Dialog wait = watchVideo(setting);
        idle(400);
        assertFalse(wait.isShowing());
        idle(1000);
        assertEquals(1, db().getIntItem(ConstantVariable.REWARED_ADS));
        // After one view the label asks for 19 more, so a full count takes 20 views.
        assertEquals("Remove Ads by watching 19 times video", watchText(setting));
        assertEquals("You have watched 1 times", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twentiethVideoTurnsAdsOff() {
        // DATA_INIT is set so that opening MainSetting is not a first run.
        db().addIntItem(ConstantVariable.DATA_INIT, 1);
        // The count is set one short of MAX_OF_WATCHING, so a single watched video reaches the
        // limit.
        db().addIntItem(ConstantVariable.REWARED_ADS, ConstantVariable.MAX_OF_WATCHING - 1);
        MainSetting setting = openSetting();
        idle(400);
        watchVideo(setting);
        idle(1400);
        assertEquals(1, db().getIntItem(ConstantVariable.NO_ADS));
        assertEquals(View.GONE, setting.findViewById(R.id.frm_ads_view).getVisibility());
        assertEquals("Remove successfully Ads by watching video", watchText(setting));

        // Once ads are off, tapping the row only shows a toast and opens no waiting dialog.
        setting.findViewById(R.id.lnl_watch_video).performClick();
        assertEquals("Ads are removed. The function can't use", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheBannerIsHiddenAndAVideoFailsToLoad() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainSetting setting = openSetting();
        Dialog wait = watchVideo(setting);
        idle(400);
        // Offline, the banner is hidden, and the waiting dialog closes with a failure toast
        // instead of a reward.
        assertEquals(View.GONE, setting.findViewById(R.id.frm_ads_view).getVisibility());
        assertFalse(wait.isShowing());
        assertEquals("Sorry!!!Load ads is failure!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAdsOffNoBannerIsLoaded() {
        db().addIntItem(ConstantVariable.NO_ADS, 1);
        MainSetting setting = openSetting();
        idle(400);
        FrameLayout banner = (FrameLayout) setting.findViewById(R.id.frm_ads_view);
        assertEquals(View.GONE, banner.getVisibility());
        // No child view means no AdView was even created, not just hidden.
        assertEquals(0, banner.getChildCount());
    }
}
