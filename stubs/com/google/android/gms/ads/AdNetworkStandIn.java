/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). Not part of that
 * SDK: the plain local "ad network" that the stand-in classes of this folder share, one instance
 * an ad, holding whether that ad is loading or loaded.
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

    private final Context mContext;
    private boolean mLoading;
    private boolean mLoaded;

    public AdNetworkStandIn(Context context) {
        mContext = context;
    }

    public interface LoadCallback {
        void onLoaded();

        void onFailed(int errorCode);
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Answers a load later on the main thread, never from inside the call: loaded when the device
     * has a network, else a network error. A load while one is loading adds no second answer; a
     * load of a loaded ad drops it and requests a new one.
     */
    public void load(final LoadCallback callback) {
        if (mLoading) {
            return;
        }
        mLoaded = false;
        mLoading = true;
        post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (isOnline()) {
                    mLoaded = true;
                    callback.onLoaded();
                } else {
                    callback.onFailed(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        }, LOAD_MS);
    }

    /** Takes the loaded ad to show it; false when none is loaded. */
    public boolean takeLoaded() {
        boolean loaded = mLoaded;
        mLoaded = false;
        return loaded;
    }

    public static void post(Runnable runnable, long delayMs) {
        sHandler.postDelayed(runnable, delayMs);
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
