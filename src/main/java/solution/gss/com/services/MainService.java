/*
 * Service that keeps a full-screen, non-touchable overlay window above other apps and paints a
 * notch and rounded screen corners on it. Settings live in the MyShare SharedPreferences. getData
 * loads colour, corner radius, notch width bonus and four per-corner switches into fields,
 * OverlayView.draw reads those fields on each redraw, and updateData writes colour, radius and
 * bonus back. Other components drive the service with start intents whose action names an update;
 * the service changes a field, invalidates the view and reapplies the layout. The service does
 * nothing unless the Permission flag is true, and notification id 101 follows the state value.
 */
package solution.gss.com.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import solution.gss.com.database.SharePreferenceDatabase;
import solution.gss.com.notchphonexs.MainSetting;
import solution.gss.com.notchphonexs.R;

public class MainService extends Service {

    private NotificationManager notificationManager;
    private WindowManager windowManager;
    /**
     * Drawing settings read by OverlayView.draw. mRadius is the screen-corner radius in pixels.
     * With mHorizontal at 60, mDetalX (mHorizontal - 60) is 0 and the notch keeps its base width.
     */
    private int mRadius, mColor, mHorizontal, mDetalX;
    /**
     * Per-corner switches; as draw shows, mLB is bottom-left, mLT top-left, mRB bottom-right and
     * mRT top-right. A value of 0 draws that corner and any other value skips it.
     */
    private int mLB, mLT, mRB, mRT;
    /**
     * Layout of the overlay window. It is rebuilt when GSS_DISPLAY changes and reused by every
     * updateViewLayout call.
     */
    private WindowManager.LayoutParams params;
    /**
     * The single overlay view, null until handleStart runs.
     */
    private OverlayView myview;
    private NotificationCompat.Builder builder;
    private LayoutInflater layoutInflater;
    private SharePreferenceDatabase dbSharePreference;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
        dbSharePreference = new SharePreferenceDatabase(this);
        if(pref.getBoolean("Permission",false)) {
            handleStart();
        }
    }

    /**
     * Posts notification 101, whose tap and OFF action both open MainSetting, and makes the
     * service foreground with that same notification. Cancelling 101 first removes any earlier
     * copy, and the shared id lets cancelNotification and MyReceiver remove it.
     */
    public void DisplayNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);

        builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.drawable.corner);
        Intent tapIntent = new Intent(this, MainSetting.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, tapIntent, 0);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        builder.setContentTitle("Phone Xs");
        builder.setContentText("Notch Phone Xs In Android");
        builder.setOngoing(false);
        builder.setAutoCancel(true);

        Intent intent = new Intent(this, MainSetting.class);
        intent.putExtra("id", "turnOff");
        // The OFF action opens MainSetting with id=turnOff. FLAG_CANCEL_CURRENT discards a
        // matching earlier PendingIntent, so the extra is not stale; request code 1 keeps the
        // tap's PendingIntent from matching.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.addAction(R.drawable.img_notification_small, "OFF", pIntent);

        Notification noti = builder.build();
        notificationManager.notify(101, noti);

        startForeground(101, noti);
    }

    /**
     * stopForeground(true) also removes the foreground notification, so after this call no
     * notification 101 remains.
     */
    public void cancelNotification() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);

        stopForeground(true);
    }

    /**
     * Loads settings, creates the overlay and adds it as a window, then shows the notification
     * when state is 1 or removes it otherwise. It runs only from onCreate and only when Permission
     * is true; later update intents use the myview and params set here.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void handleStart() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        getData();
        myview = new OverlayView(this);
        int windowType ;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // On O and later only TYPE_APPLICATION_OVERLAY is used. The GSS_DISPLAY choice
            // applies only to older releases.
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // Before O, a GSS_DISPLAY value of 0 picks TYPE_SYSTEM_OVERLAY and any other value
            // picks TYPE_PHONE.
            if(dbSharePreference.getIntItem("GSS_DISPLAY") == 0){
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }

        // FLAG_NOT_TOUCHABLE passes every touch through to the apps below and FLAG_NOT_FOCUSABLE
        // keeps key input away, so the overlay only paints. FLAG_LAYOUT_IN_SCREEN lets the window
        // cover the status bar area where the notch is drawn.
        params =new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType,
               WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP| Gravity.LEFT;
        params.x = 0;
        params.y = 100;
        // addView throws when the window cannot be added, for instance without overlay permission.
        // The error is printed and the service keeps running without a visible overlay.
        try {
            windowManager.addView(myview, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
        int state = pref.getInt("state",0);
        if(state==1){
            DisplayNotification();
        }else{
            cancelNotification();
        }
    }

    /**
     * Removes the overlay window so it does not outlive the service. The try covers a view that
     * was never attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myview != null) {
            try {
                windowManager.removeView(myview);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Acts only when the intent has a non-empty action and Permission is true; otherwise only the
     * return value is computed. UpdateColor, UpdateRadius, UpdateHorizontalBonus and GSS_DISPLAY
     * form one if-else chain, while StartService, Off and UpdateCheckbox are tested separately
     * afterwards.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
        if (intent != null && intent.getAction() != null && !intent.getAction().equals("")
                && pref.getBoolean("Permission",false)) {

            if(intent.getAction().compareTo("UpdateColor") == 0){
                // -100 marks a missing Color extra, and the stored colour (default black) is used
                // instead. invalidate makes draw read the new field, and updateData then saves it.
                mColor = intent.getIntExtra("Color", -100);
                if(mColor == -100){
                    mColor = pref.getInt("color",Color.BLACK);
                }
                try{
                    myview.invalidate();
                    windowManager.updateViewLayout(myview, params);
                    updateData();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else if(intent.getAction().compareTo("UpdateRadius") == 0) {
                // -200 marks a missing Radius extra, which falls back to the stored radius,
                // default 60.
                mRadius = intent.getIntExtra("Radius", -200);
                if (mRadius == -200) {
                    mRadius = pref.getInt("radius", 60);
                }
                try{
                    myview.invalidate();
                    windowManager.updateViewLayout(myview, params);
                    updateData();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else if (intent.getAction().compareTo("UpdateHorizontalBonus") == 0){
                // -201 marks a missing extra. draw recomputes mDetalX from mHorizontal before
                // using it, so the fallback value is what reaches the screen. Example: a bonus of
                // 80 gives mDetalX 20, widening the notch by 20 px on each side.
                mHorizontal = intent.getIntExtra("HorizontalBonus",-201);
                mDetalX = mHorizontal - 60;
                if(mHorizontal == -201){
                    mHorizontal = pref.getInt("horizontalBonus", 60);
                }
                try{
                    myview.invalidate();
                    windowManager.updateViewLayout(myview, params);
                    updateData();
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else if (intent.getAction().compareTo("GSS_DISPLAY") == 0){
                // From O on, handleStart uses only TYPE_APPLICATION_OVERLAY, so params stay as
                // they are and a toast is shown. The view is still removed and re-added below.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    Toast.makeText(MainService.this, "The device support only a mode", Toast.LENGTH_LONG).show();
                } else {
                    if(dbSharePreference.getIntItem("GSS_DISPLAY") == 0){
                        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,PixelFormat.TRANSLUCENT);
                    } else {
                        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,PixelFormat.TRANSLUCENT);
                    }
                }
                // A new OverlayView is added with the new params so a changed window type takes
                // effect. When myview is null, no window is added.
                try {
                    if (myview != null) {
                        windowManager.removeView(myview);
                        myview = new OverlayView(this);
                        windowManager.addView(myview, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (intent.getAction().compareTo("StartService") == 0) {

            }
            // updateData saves colour, radius and bonus before mColor is zeroed, so the stored
            // colour survives. A value of 0 equals Color.TRANSPARENT, which hides the notch and
            // corners while the window stays attached.
            if (intent.getAction().compareTo("Off") == 0) {
                updateData();
                mColor = 0;
                try{
                    myview.invalidate();
                    windowManager.updateViewLayout(myview, params);
                    stopService(intent);
                    cancelNotification();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The four corner switches are reloaded from preferences, not from extras; updateData
            // never writes them.
            if(intent.getAction().compareTo("UpdateCheckbox") == 0){
                mLB = pref.getInt("LB",0);
                mLT = pref.getInt("LT",0);
                mRB = pref.getInt("RB",0);
                mRT = pref.getInt("RT",0);
                try {
                    myview.invalidate();
                    windowManager.updateViewLayout(myview, params);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                int state = pref.getInt("state",0);
                if(state==1){
                    DisplayNotification();
                }
            }
        }

        // The first start of this service instance returns the Service.onStartCommand default.
        // Later starts return START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        if (startId == 1) {
            return super.onStartCommand(intent, flags, startId);
        }

        return START_NOT_STICKY;
    }

    /**
     * commit writes synchronously before returning. The corner switches are not included.
     */
    public void updateData(){
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("color", mColor);
        editor.putInt("radius",mRadius);
        editor.putInt("horizontalBonus",mHorizontal);
        editor.commit();
    }

    /**
     * Loads every drawing field from MyShare, with defaults of black, 60, 60 and 0. When state is
     * 2 and a non-transparent colour is stored, the overlay starts transparent and the stored
     * colour is left unchanged.
     */
    public void getData(){
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyShare", MODE_PRIVATE);
        if(pref.getInt("state", -1) == 2 && pref.getInt("color",Color.BLACK) != Color.TRANSPARENT){
            mColor = Color.TRANSPARENT;
        } else {
            mColor = pref.getInt("color",Color.BLACK);
        }
        mRadius = pref.getInt("radius",60);
        mHorizontal = pref.getInt("horizontalBonus",60);

        mLB = pref.getInt("LB",0);
        mLT = pref.getInt("LT",0);
        mRB = pref.getInt("RB",0);
        mRT = pref.getInt("RT",0);
    }

    /**
     * View covering the whole window that paints only in mColor. It draws a notch on the top edge
     * for rotations 0 and 180, the left edge for 90 and the right edge for 270, plus up to four
     * corner fillets.
     */
    private class OverlayView extends View {

        Paint paint = null;
        /**
         * Status bar height in pixels, used as the notch depth; 0 when the platform dimen is not
         * found.
         */
        int mStatusBarHeight = 0;

        public OverlayView(Context context) {
            super(context);
            paint = new Paint();
            mStatusBarHeight = getStatusBarHeight(context.getResources());
        }

        /**
         * Looks up the platform dimen by name; getIdentifier returns 0 when it is absent.
         */
        public int getStatusBarHeight(Resources resources) {
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            int x = this.getWidth();
            int y = this.getHeight();
            int padding = 0;

            paint.setColor(mColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            Path path = new Path();

            // Radius of the small fillets that join the notch to the screen edge, separate from
            // mRadius, which sizes the screen corners.
            int radius = 20;

            if((windowManager != null && windowManager.getDefaultDisplay().getOrientation() == Surface.ROTATION_0) || ( windowManager != null && windowManager.getDefaultDisplay().getOrientation() == Surface.ROTATION_180)){

                // The notch spans x/3 - x/16 to 2x/3 + x/16, widened by mDetalX on each side.
                // Vertically it runs from -statusBar to +statusBar, so only its lower half, with
                // rounded corners, is on screen. Example: x = 1080 and mHorizontal 60 give left
                // 360 - 67 = 293 and right 720 + 67 = 787.
                mDetalX = mHorizontal - 60;

                RectF rectF = new RectF(x/3 - x/16 - mDetalX,padding - mStatusBarHeight, x*2/3 + x/16 + mDetalX,padding + mStatusBarHeight);
                canvas.drawRoundRect(rectF,50,50,paint);

                // Each fillet fills the small area outside a 20 px arc beside the notch's upper
                // corner, so the notch curves into the edge. The same Path collects every subpath,
                // so each drawPath call repaints the earlier ones in the same colour.
                path.moveTo(x/3 - x/16 - radius - mDetalX,0);
                path.lineTo(x/3 - x/16 - mDetalX,0);
                path.arcTo(new RectF(x/3 - x/16 - radius- mDetalX,0,x/3 - x/16 - mDetalX,radius),0,-90);
                canvas.drawPath(path,paint);

                path.moveTo(x*2/3 + x/16 + mDetalX,0);
                path.lineTo(x*2/3 + x/16 + radius + mDetalX,0);
                path.arcTo(new RectF(x*2/3 + x/16 + mDetalX,0, x*2/3 + x/16 + radius + mDetalX,radius),-90,-90);
                canvas.drawPath(path,paint);
            }
            if((windowManager != null && windowManager.getDefaultDisplay().getOrientation() == Surface.ROTATION_90)){

                mDetalX = mHorizontal - 60;

                // Rotation 90 turns the same shape onto the left edge, with y taking the place of
                // x.
                RectF rectF = new RectF(padding - mStatusBarHeight, y / 3 - y / 16 - mDetalX, padding + mStatusBarHeight, y * 2 / 3 + y / 16 + mDetalX);
                canvas.drawRoundRect(rectF,50,50,paint);

                path.moveTo(0,y/3 - y/16 - radius - mDetalX);
                path.lineTo(0,y/3 - y/16 - mDetalX);
                path.arcTo(new RectF(0,y/3 - y/16 - radius - mDetalX,radius, y/3 - y/16 - mDetalX),90,90);
                canvas.drawPath(path,paint);

                path.moveTo(0,y*2/3 + y/16 + mDetalX);
                path.lineTo(0,y*2/3 + y/16 + radius + mDetalX);
                path.arcTo(new RectF(0,y*2/3 + y/16 + mDetalX, radius, y*2/3 + y/16 + radius + mDetalX),180,90);
                canvas.drawPath(path,paint);
            }
            if((windowManager != null && windowManager.getDefaultDisplay().getOrientation() == Surface.ROTATION_270)){

                // Rotation 270 puts the notch on the right edge. The rectangle straddles the
                // canvas width, so only its inner half shows.
                int mWitdh = canvas.getWidth();

                mDetalX = mHorizontal - 60;

                RectF rectF = new RectF(mWitdh - mStatusBarHeight, y / 3 - y / 16 - mDetalX, mWitdh + mStatusBarHeight, y * 2 / 3 + y / 16 + mDetalX);
                canvas.drawRoundRect(rectF,50,50,paint);

                path.moveTo(mWitdh,y/3 - y/16 - radius - mDetalX);
                path.lineTo(mWitdh,y/3 - y/16 - mDetalX);
                path.arcTo(new RectF(mWitdh - radius,y/3 - y/16 - radius - mDetalX,mWitdh,y/3 - y/16 - mDetalX),90,-90);
                canvas.drawPath(path,paint);

                path.moveTo(mWitdh,y*2/3 + y/16 + mDetalX);
                path.lineTo(mWitdh,y*2/3 + y/16 + radius + mDetalX);
                path.arcTo(new RectF(mWitdh - radius,y*2/3 + y/16 + mDetalX, mWitdh,y*2/3 + y/16 + radius + mDetalX),0,-90);
                canvas.drawPath(path,paint);
            }

            // Each corner path runs along one edge by mRadius, then takes a quarter arc back to
            // the other edge, filling the square corner outside the arc. Example with mRadius 60:
            // the top-left path goes from (0,0) to (60,0) and arcs round to (0,60).
            if(mLT == 0) {
                path.moveTo(0, 0);
                path.lineTo(mRadius, 0);
                path.arcTo(new RectF(0, 0, mRadius * 2, mRadius * 2), -90, -90);
                canvas.drawPath(path, paint);
            }
            if(mRT == 0) {
                path.moveTo(x - mRadius, 0);
                path.lineTo(x, 0);
                path.arcTo(new RectF(x - mRadius * 2, 0, x, mRadius * 2), 0, -90);
                canvas.drawPath(path, paint);
            }
            if(mLB == 0) {
                path.moveTo(0, y - mRadius);
                path.lineTo(0, y);
                path.arcTo(new RectF(0, y - mRadius * 2, mRadius * 2, y), 90, 90);
                canvas.drawPath(path, paint);
            }
            if(mRB == 0) {
                path.moveTo(x - mRadius, y);
                path.lineTo(x, y);
                path.arcTo(new RectF(x - mRadius * 2, y - mRadius * 2, x, y), 0, 90);
                canvas.drawPath(path, paint);
            }
        }
    }
}
