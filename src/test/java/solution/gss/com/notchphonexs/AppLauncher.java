/*
 * Walks through a launch under Robolectric and prints the result. It builds the splash from the
 * launcher intent and waits for it to start MainSetting. It answers every overlay request as if
 * the permission had been granted. It creates MainService from the queued start intents. It then
 * prints MainSetting's controls, every window added to the window manager, and notification 101.
 */
package solution.gss.com.notchphonexs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

import solution.gss.com.services.MainService;

/**
 * Starts the app as Android and the user would, under Robolectric, and prints what the screen and
 * the notification show. Not a test: it asserts nothing. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // Frames wait for the clock, so the gift icon's endless pulse does not hold the looper.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the manifest decides which
        // activity opens first.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        PreLoadActivity splash = Robolectric.buildActivity(PreLoadActivity.class, launcher).setup().get();
        System.out.println("Splash: " + text(splash, R.id.txt_pre_app) + " / " + text(splash, R.id.txt_pre_dev));

        Intent next = null;
        // Polls in 100 ms steps, up to 100 times, which is 10 s of simulated time, until the
        // splash starts its next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainSetting setting = Robolectric.buildActivity(MainSetting.class, next).setup().get();

        // The user grants "draw over other apps" in Settings and comes back to each request.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowActivity shadowSetting = shadowOf(setting);
        ShadowActivity.IntentForResult request;
        // Each queued overlay request gets RESULT_CANCELED, as a return from Settings gives;
        // whether the permission is granted comes from ShadowSettings, already set to true.
        while ((request = shadowSetting.getNextStartedActivityForResult()) != null) {
            shadowSetting.callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        }
        // 3 s lets the timers that follow the grant run, such as the service start and the banner
        // load.
        idle(3000);

        // Android creates the service from the intents the app started it with.
        ServiceController<MainService> service = null;
        Intent started;
        // Plays Android's part: one service instance is created from the first intent, and every
        // queued intent is handed to it.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(MainService.class, started).create();
            }
            service.withIntent(started).startCommand(0, 1);
        }

        Switch onOff = (Switch) setting.findViewById(R.id.swt_main_on_off);
        System.out.println("Screen: " + setting.getClass().getSimpleName()
                + ", overlay " + text(setting, R.id.txt_main_on_off) + " (switch " + (onOff.isChecked() ? "on" : "off") + ")"
                + ", corner radius " + text(setting, R.id.txt_radius) + " (" + ((SeekBar) setting.findViewById(R.id.radius)).getProgress() + ")"
                + ", notch length " + text(setting, R.id.txt_horirantal) + " (" + ((SeekBar) setting.findViewById(R.id.horirantalLen)).getProgress() + ")"
                + ", banner " + (setting.findViewById(R.id.frm_ads_view).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("MainService running: " + (service != null));
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Each view added through the window manager is listed with its type and flags, which
        // shows the overlay windows the service added.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
            System.out.println("Window: " + view.getClass().getSimpleName() + ", window type " + lp.type
                    + ", flags 0x" + Integer.toHexString(lp.flags));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(101);
        // Nothing is printed when notification 101 was never posted.
        if (notification != null) {
            System.out.println("Notification 101: " + shadowOf(notification).getContentTitle() + " - "
                    + shadowOf(notification).getContentText() + ", action " + notification.actions[0].title);
        }
    }

    /** Runs the main looper for ms of simulated time, in steps, so timers see the clock move. */
    private static void idle(long ms) {
        // 10 ms steps, so a value that is not a multiple of 10 rounds up to the next one.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
