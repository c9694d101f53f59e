/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). A video that,
 * once shown, plays for AdNetworkStandIn.SHOW_MS, grants its reward and closes.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdNetworkStandIn;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Context mContext;
    private RewardedVideoAdListener mListener;
    private boolean mLoading;
    private boolean mLoaded;

    public RewardedVideoAd(Context context) {
        mContext = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** A load while one is loading or loaded adds no second answer. */
    public void loadAd(String adUnitId, AdRequest adRequest) {
        if (mLoading || mLoaded) {
            return;
        }
        mLoading = true;
        AdNetworkStandIn.load(mContext, new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onLoaded() {
                mLoading = false;
                mLoaded = true;
                if (mListener != null) {
                    mListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                mLoading = false;
                if (mListener != null) {
                    mListener.onRewardedVideoAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void show() {
        if (!mLoaded || mListener == null) {
            return;
        }
        mLoaded = false;
        final RewardedVideoAdListener listener = mListener;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        AdNetworkStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            }
        }, AdNetworkStandIn.SHOW_MS);
    }
}
