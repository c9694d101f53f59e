/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). Not part of that
 * SDK: the plain local "ad network" that the stand-in classes of this folder share.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdNetworkStandIn {
    /** How long a load takes before it answers. */
    public static final long LOAD_MS = 300;
    /** How long a shown ad stays on screen before it closes. */
    public static final long SHOW_MS = 1000;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private AdNetworkStandIn() {
    }

    public interface LoadCallback {
        void onLoaded();

        void onFailed(int errorCode);
    }

    /**
     * Answers a load later on the main thread, never from inside the call: loaded when the device
     * has a network, else a network error.
     */
    public static void load(final Context context, final LoadCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isOnline(context)) {
                    callback.onLoaded();
                } else {
                    callback.onFailed(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        }, LOAD_MS);
    }

    public static void post(Runnable runnable, long delayMs) {
        sHandler.postDelayed(runnable, delayMs);
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
