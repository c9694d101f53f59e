/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). A full-screen ad
 * that, once shown, closes by itself after AdNetworkStandIn.SHOW_MS, as if the user closed it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context mContext;
    private AdListener mAdListener;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** A load while one is loading or loaded adds no second answer. */
    public void loadAd(AdRequest adRequest) {
        if (mLoading || mLoaded) {
            return;
        }
        mLoading = true;
        AdNetworkStandIn.load(mContext, new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onLoaded() {
                mLoading = false;
                mLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                mLoading = false;
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        }, AdNetworkStandIn.SHOW_MS);
    }
}
