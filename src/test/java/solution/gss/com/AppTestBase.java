/*
 * Holds the setup that the Robolectric tests share. It pauses frames and keeps the application,
 * and it gives access to the app's two preference stores. It moves simulated time forward in steps
 * and opens MainSetting with the overlay permission granted. It also plays Android's part for
 * MainService: pending start intents are drained into one service instance and logged, so tests
 * can read the last one.
 */
package solution.gss.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import solution.gss.com.database.SharePreferenceDatabase;
import solution.gss.com.notchphonexs.MainSetting;
import solution.gss.com.services.MainService;

/** What the tests share: the app, its two stores, the looper's clock and Android's part in starting things. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    /**
     * Null until runService first finds a start intent; after that it is kept, so every later
     * intent reaches the same service instance.
     */
    protected ServiceController<MainService> service;
    /** Every intent handed to MainService, in order. */
    protected final List<Intent> sent = new ArrayList<>();

    @Before
    public void setUpHost() {
        // Frames wait for the clock, so the gift icon's endless pulse does not hold the looper.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences myShare() {
        return app.getSharedPreferences("MyShare", 0);
    }

    protected SharePreferenceDatabase db() {
        return new SharePreferenceDatabase(app);
    }

    /** Runs the main looper for ms of simulated time, in steps, so timers and frames see the clock move. */
    protected static void idle(long ms) {
        // Time moves in 10 ms steps, so a value that is not a multiple of 10 rounds up: idle(15)
        // runs two steps, 20 ms. A value of 0 or less runs nothing.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** MainSetting opened with the overlay permission already granted. */
    protected MainSetting openSetting() {
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(MainSetting.class).setup().get();
    }

    /** The last intent handed to MainService. */
    protected Intent lastSent() {
        // Throws if no intent has been handed over yet, because the list is empty.
        return sent.get(sent.size() - 1);
    }

    /** As Android does: creates MainService once, then hands it each intent that the app started it with. */
    protected MainService runService() {
        Intent next;
        // Empties the queue of start intents, so each intent is delivered and logged once.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(MainService.class, next).create();
            }
            service.withIntent(next).startCommand(0, 2);
            // A copy is logged, so later changes to the queued intent do not alter the record.
            sent.add(new Intent(next));
        }
        // If the app never started the service, service stays null and this line throws.
        return service.get();
    }
}
