/*
 * Starts the overlay service under Robolectric and draws its most recently added window into a 320
 * by 470 bitmap. It then reads single pixels: the stored colour where the notch and the rounded
 * corners should be, and transparent elsewhere. Each test sets up the preference store first, and
 * the service is steered through it: the Permission flag, the on/off state, the colour, radius,
 * notch length and corner flags. Native graphics mode is needed for the draw to write real pixels
 * into the bitmap. Other checks cover the window's type and flags, the foreground notification and
 * display rotation.
 */
package solution.gss.com.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import solution.gss.com.AppTestBase;
import solution.gss.com.notchphonexs.MainSetting;
import solution.gss.com.notchphonexs.R;

/** The overlay and its corners, and the service's rules: its Permission gate, corner flags and the defaults of missing extras. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest extends AppTestBase {
    /**
     * The size each overlay is measured and laid out to before drawing; the pixel positions in the
     * tests are worked out from it, so changing it moves every checked point.
     */
    private static final int W = 320;
    private static final int H = 470;

    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Sets the component on the given intent, so an intent carrying only an action reaches
     * MainService, and returns what runService() gives back, which is the service the foreground
     * check reads.
     */
    private MainService start(Intent intent) {
        app.startService(intent.setClass(app, MainService.class));
        return runService();
    }

    /**
     * Measures the last window to exactly W by H, lays it out at the origin and draws it into a
     * new ARGB_8888 bitmap. That bitmap's pixels start at 0, so anything left unpainted reads
     * Color.TRANSPARENT. Each call lays the view out again, so a later call sees changes such as a
     * new rotation. With no window added, get(-1) throws.
     */
    private Bitmap paint() {
        View view = overlays().get(overlays().size() - 1);
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Stores the Permission flag, the given state and red as the colour; the test without
     * permission writes state alone and sees nothing happen.
     */
    private void saved(int state) {
        myShare().edit().putBoolean("Permission", true).putInt("state", state).putInt("color", Color.RED).commit();
    }

    /**
     * (1, 1) and (W - 2, H - 2) sit in the top-left and bottom-right corners, (160, 5) in the
     * notch at the top centre, and (160, 235) in the middle, which stays clear.
     */
    @Test
    public void paintsNotchAndCornersAndRunsInForeground() {
        saved(1);
        MainService running = start(new Intent("StartService"));

        View view = overlays().get(0);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, lp.type);
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay to whatever lies beneath it.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        Bitmap bitmap = paint();
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(W - 2, H - 2));
        assertEquals(Color.RED, bitmap.getPixel(W / 2, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(W / 2, H / 2));

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertNotNull(notification);
        assertEquals("OFF", notification.actions[0].title);
        // The OFF action leaves the tap on the notification's body working.
        assertFalse(shadowOf(notification.contentIntent).isCanceled());
        assertEquals(101, shadowOf(running).getLastForegroundNotificationId());
    }

    /**
     * Rotation is set on the default display: at 90 degrees the notch moves to the left edge, at
     * 270 to the right. The second paint() follows a rotation change with no new start.
     */
    @Test
    public void notchFollowsRotation() {
        saved(1);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        start(new Intent("StartService"));
        Bitmap left = paint();
        assertEquals(Color.RED, left.getPixel(5, H / 2));
        assertEquals(Color.TRANSPARENT, left.getPixel(W / 2, 5));

        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        Bitmap right = paint();
        assertEquals(Color.RED, right.getPixel(W - 5, H / 2));
        assertEquals(Color.TRANSPARENT, right.getPixel(5, H / 2));
        // Both fillets join the notch to the edge, below it as above it.
        int bottom = H * 2 / 3 + H / 16;
        // With H = 470, bottom is 313 + 29 = 342 and the top end is 156 - 29 = 127; the rows
        // checked, 345 and 124, lie 3 beyond each end, on the edge column W - 1.
        assertEquals(Color.RED, right.getPixel(W - 1, bottom + 3));
        assertEquals(Color.RED, right.getPixel(W - 1, H / 3 - H / 16 - 3));
    }

    /**
     * Only state 1 is stored here, with no Permission flag. No window is added and the colour
     * extra is not kept, so the key stays absent and the default -1 comes back.
     */
    @Test
    public void withoutPermissionNothingIsAddedAndActionsAreIgnored() {
        myShare().edit().putInt("state", 1).commit();
        start(new Intent("UpdateColor").putExtra("Color", Color.BLUE));
        assertTrue(overlays().isEmpty());
        assertEquals(-1, myShare().getInt("color", -1));
    }

    /**
     * Only the colour is stored, and the window drawn is the one up after opening the settings
     * screen. Clicking lefttop stores LT 1 and clears the top-left corner, while top-right and
     * bottom-left, checked at (318, 1) and (1, 468), stay red.
     */
    @Test
    public void cornerCheckBoxesChooseWhichCornersArePainted() {
        myShare().edit().putInt("color", Color.RED).commit();
        MainSetting setting = openSetting();
        runService();
        setting.findViewById(R.id.lefttop).performClick();
        runService();
        assertEquals("UpdateCheckbox", lastSent().getAction());
        assertEquals(1, myShare().getInt("LT", 0));
        Bitmap bitmap = paint();
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(W - 2, 1));
        assertEquals(Color.RED, bitmap.getPixel(1, H - 2));
    }

    @Test
    public void missingExtrasFallBackToStoredValues() {
        saved(1);
        myShare().edit().putInt("radius", 90).putInt("horizontalBonus", 100).commit();
        start(new Intent("StartService"));
        // These three update intents carry no extras; the asserts show that the stored red, 90 and
        // 100 stay as they were, and that the picture is drawn with them rather than with some
        // default.
        start(new Intent("UpdateColor"));
        start(new Intent("UpdateRadius"));
        start(new Intent("UpdateHorizontalBonus"));
        assertEquals(Color.RED, myShare().getInt("color", 0));
        assertEquals(90, myShare().getInt("radius", 0));
        assertEquals(100, myShare().getInt("horizontalBonus", 0));
        Bitmap bitmap = paint();
        // A corner of radius 90 reaches (20, 20); one of 60 does not.
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
        // The notch widened by 40 on each side starts at 320/3 - 320/16 - 40 = 46, not 86.
        assertEquals(Color.RED, bitmap.getPixel(70, 5));
    }

    /**
     * State 2 still leaves a window in place, since paint() would throw on an empty list, but
     * nothing is painted in it and no notification 101 is posted.
     */
    @Test
    public void stateOffPaintsNothingAndPostsNoNotification() {
        saved(2);
        start(new Intent("StartService"));
        assertEquals(Color.TRANSPARENT, paint().getPixel(1, 1));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101));
    }
}
