/*
 * Checks the four entries of the menu dialog opened from the action bar. Rate and more open store
 * links, share wraps a text intent in a chooser, and policy opens a web page. Rate falls back to
 * the web page when no store app can take the link. Back shows ExitAppDialog, where No keeps
 * MainSetting open and Exit finishes it.
 */
package solution.gss.com.notchphonexs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import solution.gss.com.AppTestBase;

/** The menu dialog's four entries, and Back's exit dialog. */
public class MenuAndExitTest extends AppTestBase {

    /**
     * Opens the menu from the action bar icon, taps one entry and returns the intent that entry
     * started; it is null if none was started.
     */
    private Intent choose(MainSetting setting, int entry) {
        setting.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(entry).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void menuEntriesOpenStoreShareAndPolicy() {
        MainSetting setting = openSetting();
        String id = app.getPackageName();
        assertEquals("market://details?id=" + id, choose(setting, R.id.lnl_menu_rate).getDataString());
        // More searches the store by the publisher name instead of opening one app.
        assertEquals("market://search?q=pub:Sample Developer", choose(setting, R.id.lnl_menu_more).getDataString());

        Intent chooser = choose(setting, R.id.lnl_menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + id));

        Intent policy = choose(setting, R.id.lnl_menu_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy-policy.example/", policy.getDataString());
    }

    @Test
    public void rateOpensTheWebPageWithoutAStoreApp() {
        MainSetting setting = openSetting();
        String page = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser is registered, for the http page, so the store link has no handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With checkActivities on, starting an intent that nothing handles throws, which makes
        // rate fall back to the web page.
        shadowOf(app).checkActivities(true);
        assertEquals(page, choose(setting, R.id.lnl_menu_rate).getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainSetting setting = openSetting();
        setting.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitAppDialog);
        assertTrue(exit.isShowing());
        // No closes the dialog and leaves MainSetting running.
        exit.findViewById(R.id.btn_exit_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(setting.isFinishing());

        setting.onBackPressed();
        // Exit finishes MainSetting through finishAffinity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit_yes).performClick();
        assertTrue(setting.isFinishing());
    }
}
