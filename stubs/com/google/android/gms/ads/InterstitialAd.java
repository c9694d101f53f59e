/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). A full-screen ad
 * that, once shown, closes by itself after AdNetworkStandIn.SHOW_MS, as if the user closed it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdNetworkStandIn mAd;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
        mAd = new AdNetworkStandIn(context);
    }

    /**
     * Ignored here; the SDK's loadAd throws IllegalStateException when no ad unit id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mAd.isLoading();
    }

    public boolean isLoaded() {
        return mAd.isLoaded();
    }

    public void loadAd(AdRequest adRequest) {
        mAd.load(new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onLoaded() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void show() {
        if (!mAd.takeLoaded()) {
            return;
        }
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
