/*
 * Drives the settings screen's views under Robolectric and checks what each control leads to in
 * three places. The first is the last intent sent, with its action and Color extra. The second is
 * the values kept in the preference store from myShare() and in db(). The third is what
 * Robolectric's shadows recorded: notification 101, windows added through the WindowManager, the
 * latest toast and the resource a background was inflated from. Each interaction is followed by
 * runService() before its asserts. The last test goes the other way: it writes stored values
 * first, then opens the screen and checks that every control shows them.
 */
package solution.gss.com.notchphonexs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import solution.gss.com.AppTestBase;
import solution.gss.com.common.ConstantVariable;

/** MainSetting's controls, through MainService; and the restore of saved values. */
public class SettingsTest extends AppTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the view most recently added through the WindowManager, since Robolectric's shadow
     * records views in the order they were added; with no window added, views.size() - 1 is -1 and
     * get throws, so call it only after a window is up.
     */
    private View lastWindow() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        return views.get(views.size() - 1);
    }

    /**
     * Reads which drawable resource a view's background was created from, so a test can tell a
     * swatch's focused drawable, such as colorpink_focus, from its plain one.
     */
    private static int backgroundRes(MainSetting setting, int id) {
        return shadowOf(setting.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Toggles the on/off row twice, then replays the notification's OFF action. The asserts tie
     * stored state 2 to off (switch unchecked, no notification 101) and state 1 to on
     * (notification back, with "UpdateColor" the intent sent on the way).
     */
    @Test
    public void onOffRowAndNotificationOffAction() {
        MainSetting setting = openSetting();
        runService();
        setting.findViewById(R.id.lnl_main_on_off).performClick();
        runService();
        assertEquals("Off", lastSent().getAction());
        assertEquals(2, myShare().getInt("state", 0));
        assertFalse(((Switch) setting.findViewById(R.id.swt_main_on_off)).isChecked());
        assertNull(shadowOf(notifications()).getNotification(101));

        setting.findViewById(R.id.lnl_main_on_off).performClick();
        runService();
        assertEquals("UpdateColor", lastSent().getAction());
        assertEquals(1, myShare().getInt("state", 0));
        Notification notification = shadowOf(notifications()).getNotification(101);
        assertNotNull(notification);

        // getSavedIntent gives the Intent wrapped in the action's PendingIntent; building
        // MainSetting with it replays what tapping OFF opens, without firing the PendingIntent
        // itself.
        Intent off = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        MainSetting opened = Robolectric.buildActivity(MainSetting.class, off).setup().get();
        assertEquals(2, myShare().getInt("state", 0));
        assertNull(shadowOf(notifications()).getNotification(101));
        // getNextStartedActivity takes the next Intent the activity started; the HOME category
        // means the screen hands over to the launcher after switching off.
        assertTrue(shadowOf(opened).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Clicks blue then pink to check that only the last swatch keeps its focused drawable and blue
     * falls back to its plain one; the colour sent and stored is the pink one parsed from the same
     * hex string.
     */
    @Test
    public void swatchRecoloursOverlayAndShowsAsChosen() {
        MainSetting setting = openSetting();
        setting.findViewById(R.id.blue).performClick();
        setting.findViewById(R.id.pink).performClick();
        runService();
        assertEquals("UpdateColor", lastSent().getAction());
        int pink = Color.parseColor("#eac7c5");
        assertEquals(pink, lastSent().getIntExtra("Color", 0));
        assertEquals(pink, myShare().getInt("color", 0));
        assertEquals(R.drawable.colorpink_focus, backgroundRes(setting, R.id.pink));
        assertEquals(R.drawable.colorblue, backgroundRes(setting, R.id.blue));

        ((ColorPicker) setting.findViewById(R.id.colorPicker)).setColor(Color.GREEN);
        // setColor was called straight on the picker, with no touch, and the next intent sent
        // still carries the new colour.
        runService();
        assertEquals(Color.GREEN, lastSent().getIntExtra("Color", 0));
    }

    /**
     * setProgress updates the label at once but never calls onStopTrackingTouch, so the test calls
     * it directly, as a finger leaving the bar would, before it checks what was sent and stored.
     */
    @Test
    public void seekBarsSendRadiusAndNotchLengthOnRelease() {
        MainSetting setting = openSetting();
        SeekBar radius = (SeekBar) setting.findViewById(R.id.radius);
        radius.setProgress(125);
        // The label shows a tenth of the progress, whole part only: 125 / 10 gives "12", while the
        // store keeps the raw 125.
        assertEquals("12", ((TextView) setting.findViewById(R.id.txt_radius)).getText().toString());
        setting.onStopTrackingTouch(radius);
        runService();
        assertEquals("UpdateRadius", lastSent().getAction());
        assertEquals(125, myShare().getInt("radius", 0));

        SeekBar length = (SeekBar) setting.findViewById(R.id.horirantalLen);
        length.setProgress(150);
        // Likewise 150 shows as "15", and 150 itself is stored under "horizontalBonus".
        assertEquals("15", ((TextView) setting.findViewById(R.id.txt_horirantal)).getText().toString());
        setting.onStopTrackingTouch(length);
        runService();
        assertEquals("UpdateHorizontalBonus", lastSent().getAction());
        assertEquals(150, myShare().getInt("horizontalBonus", 0));
    }

    /**
     * Switches the display mode to rear and checks that the overlay is replaced: the window last
     * added afterwards is a different view, still of the overlay type, and a toast follows the
     * switch.
     */
    @Test
    public void displayModeIsStoredAndTheViewReAdded() {
        MainSetting setting = openSetting();
        // This first run must leave a window in place, or lastWindow() throws on an empty list.
        runService();
        View before = lastWindow();

        setting.findViewById(R.id.rad_rear).performClick();
        runService();
        assertEquals("GSS_DISPLAY", lastSent().getAction());
        assertEquals(1, db().getIntItem(ConstantVariable.DISPLAY));
        assertFalse(((RadioButton) setting.findViewById(R.id.rad_front)).isChecked());
        View after = lastWindow();
        assertNotSame(before, after);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) after.getLayoutParams()).type);
        assertEquals("The device support only a mode", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes every value before the screen is created, so what it shows can only come from the
     * store: preferences through myShare(), the rest through db().
     */
    @Test
    public void savedValuesAreRestored() {
        // state 2 should show "OFF"; LT 1 leaves lefttop unchecked while rightbottom, with no key
        // written, stays checked; DISPLAY 1 selects rad_rear.
        myShare().edit().putInt("radius", 120).putInt("horizontalBonus", 30).putInt("state", 2)
                .putInt("LT", 1).putInt("color", Color.parseColor("#805894")).commit();
        db().addIntItem(ConstantVariable.DATA_INIT, 1);
        db().addIntItem(ConstantVariable.DISPLAY, 1);
        db().addIntItem(ConstantVariable.REWARED_ADS, 7);
        MainSetting setting = openSetting();
        assertEquals(120, ((SeekBar) setting.findViewById(R.id.radius)).getProgress());
        // horizontalBonus 30 shows as "3", the same tenth as the seek bar label, whereas radius
        // 120 goes to its bar as progress unchanged.
        assertEquals("3", ((TextView) setting.findViewById(R.id.txt_horirantal)).getText().toString());
        assertEquals("OFF", ((TextView) setting.findViewById(R.id.txt_main_on_off)).getText().toString());
        assertFalse(((CheckBox) setting.findViewById(R.id.lefttop)).isChecked());
        assertTrue(((CheckBox) setting.findViewById(R.id.rightbottom)).isChecked());
        assertTrue(((RadioButton) setting.findViewById(R.id.rad_rear)).isChecked());
        assertEquals(R.drawable.colorviolet_focus, backgroundRes(setting, R.id.violet));
        // A stored count of 7 shows as 13 in this label, so the label is not the stored count
        // itself.
        assertEquals("Remove Ads by watching 13 times video",
                ((TextView) setting.findViewById(R.id.txt_watching_video)).getText().toString());
    }
}
