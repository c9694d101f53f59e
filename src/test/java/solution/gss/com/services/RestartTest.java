/*
 * Sends the boot-completed broadcast, which Robolectric delivers to the receivers the manifest
 * declares, and checks the result by the stored state: with 1 MainService is started, with 2
 * notification 101 is removed and no service starts.
 */
package solution.gss.com.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import solution.gss.com.AppTestBase;
import solution.gss.com.notchphonexs.R;

/** The boot broadcast reaches MyReceiver through the manifest. */
public class RestartTest extends AppTestBase {

    @Test
    public void bootRestartsTheServiceWhenTheOverlayIsOn() {
        myShare().edit().putInt("state", 1).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(50);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootWithTheOverlayOffRemovesTheNotification() {
        myShare().edit().putInt("state", 2).commit();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 101 is posted first so that its removal can be seen; the small icon is set
        // because the platform rejects notifications without one.
        nm.notify(101, new Notification.Builder(app).setSmallIcon(R.drawable.corner).build());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(50);
        assertNull(shadowOf(nm).getNotification(101));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
