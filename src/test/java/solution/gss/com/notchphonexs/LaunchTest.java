/*
 * Checks that the launcher intent opens the splash screen, with its fonts and status bar color. It
 * also checks when the splash opens MainSetting in each of three cases: after the interstitial
 * closes, with ads off, and after the ad fails.
 */
package solution.gss.com.notchphonexs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import solution.gss.com.AppTestBase;
import solution.gss.com.common.ConstantVariable;

/** The launcher intent, the splash screen and the way on to MainSetting. */
public class LaunchTest extends AppTestBase {

    private PreLoadActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry has to resolve to the splash screen.
        assertEquals(PreLoadActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PreLoadActivity.class, launcher).setup().get();
    }

    private static String font(PreLoadActivity splash, int id) {
        // ShadowTypeface keeps the asset path that the typeface was loaded from, which is compared
        // as the family name.
        ShadowTypeface typeface = Shadow.extract(((TextView) splash.findViewById(id)).getTypeface());
        return typeface.getFontDescription().getFamilyName();
    }

    /**
     * Asserts that nothing has started 100 ms before ms, and that MainSetting has started by 100
     * ms after. For 1300 that means nothing at 1200 ms and MainSetting by 1400 ms.
     */
    private static void assertOpensSettingAfter(PreLoadActivity splash, long ms) {
        idle(ms - 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(MainSetting.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensSettingWhenTheInterstitialCloses() {
        PreLoadActivity splash = launch();
        assertEquals("fonts/BaseFutara.ttf", font(splash, R.id.txt_pre_app));
        assertEquals("fonts/Roboto.ttf", font(splash, R.id.txt_pre_dev));
        assertEquals(splash.getResources().getColor(R.color.colorRounded), splash.getWindow().getStatusBarColor());
        // The stand-in's ad loads in 300 ms and is closed 1 s after it shows.
        assertOpensSettingAfter(splash, 1300);
    }

    @Test
    public void withAdsOffSettingOpensAfterOneAndAHalfSeconds() {
        // With NO_ADS set, no ad is requested, and the splash waits 1.5 s on its own.
        db().addIntItem(ConstantVariable.NO_ADS, 1);
        assertOpensSettingAfter(launch(), 1500);
    }

    @Test
    public void whenTheAdFailsSettingOpensOneAndAHalfSecondsLater() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the ad fails after 300 ms, and the 1.5 s wait counts from that failure.
        assertOpensSettingAfter(launch(), 300 + 1500);
    }
}
