/*
 * Opens MainSetting without the overlay permission and checks its single request to the overlay
 * settings screen. The Permission flag in MyShare is set only when the answer is granted, and a
 * grant starts MainService. A refusal shows a dialog that either asks again or turns the switch
 * off. A tap on a color without the permission only asks again.
 */
package solution.gss.com.notchphonexs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import solution.gss.com.AppTestBase;

/** Asking for "draw over other apps", and what each answer does. */
public class PermissionTest extends AppTestBase {
    /**
     * Each test builds its own MainSetting; asked and answer act on it.
     */
    private MainSetting setting;

    /** MainSetting opened without the permission; true when it asked for it once, with the given request code. */
    private boolean asked(int requestCode) {
        // Takes the pending request and asserts that no second one is queued behind it.
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        // A second request would stack a second settings screen over the first.
        assertNull(shadowOf(setting).getNextStartedActivityForResult());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        // Returns false on a different request code; a wrong action or target fails the assertions
        // above first.
        return request.requestCode == requestCode;
    }

    private void answer(boolean granted) {
        ShadowSettings.setCanDrawOverlays(granted);
        // The result code is always RESULT_CANCELED, so MainSetting has to decide from the
        // permission check, not from the result.
        shadowOf(setting).callOnActivityResult(MainSetting.OVERLAY_PERMISSION_REQ_CODE_CHATHEAD, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void grantedPermissionIsStoredAndStartsTheService() {
        setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        assertTrue(asked(MainSetting.OVERLAY_PERMISSION_REQ_CODE_CHATHEAD));
        // The flag is written only after a granted answer, never when asking.
        assertFalse(myShare().getBoolean("Permission", false));

        answer(true);
        assertTrue(myShare().getBoolean("Permission", false));
        // A grant starts MainService, and the banner then loads as usual.
        assertNotNull(runService());
        idle(400);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.frm_ads_view).getVisibility());
    }

    @Test
    public void refusedPermissionShowsDialogThatAsksAgainOrTurnsTheSwitchOff() {
        setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        asked(MainSetting.OVERLAY_PERMISSION_REQ_CODE_CHATHEAD);
        answer(false);
        // The positive button asks again with the same request code.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(asked(MainSetting.OVERLAY_PERMISSION_REQ_CODE_CHATHEAD));

        answer(false);
        // The negative button turns the switch off, shows OFF, and leaves the flag unset.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(((Switch) setting.findViewById(R.id.swt_main_on_off)).isChecked());
        assertEquals("OFF", ((TextView) setting.findViewById(R.id.txt_main_on_off)).getText().toString());
        assertFalse(myShare().getBoolean("Permission", false));
    }

    @Test
    public void tapWithoutPermissionOnlyAsksForIt() {
        setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        asked(MainSetting.OVERLAY_PERMISSION_REQ_CODE_CHATHEAD);
        // A color tap without the permission only asks again; the background keeps colorpink and
        // no service is started.
        setting.findViewById(R.id.pink).performClick();
        assertTrue(asked(MainSetting.OVERLAY_PERMISSION_REQ_CODE_CHATHEAD));
        assertEquals(R.drawable.colorpink, shadowOf(setting.findViewById(R.id.pink).getBackground()).getCreatedFromResId());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
