/*
 * Receiver that restarts MainService or clears its notification according to the state value in
 * MyShare. State 1 starts the service; any other value cancels notification id 101, the id
 * MainService posts.
 */
package solution.gss.com.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class MyReceiver extends BroadcastReceiver {
    Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        SharedPreferences pref = context.getSharedPreferences("MyShare", Context.MODE_PRIVATE);
        int state = pref.getInt("state",0);
        if(state==1) {
            try {
                Intent myIntent = new Intent(context, MainService.class);
                // From O on, a service started from the background needs startForegroundService.
                // Failures are printed instead of crashing the receiver.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    context.startForegroundService(myIntent);
                } else {
                    context.startService(myIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
           cancelNotification();
        }

    }
    /**
     * Relies on mContext, which onReceive sets before calling this.
     */
    public void cancelNotification() {

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
    }
}
