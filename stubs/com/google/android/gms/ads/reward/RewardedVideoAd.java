/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). A video that,
 * once shown, plays for AdNetworkStandIn.SHOW_MS, grants its reward and closes.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdNetworkStandIn;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final AdNetworkStandIn mAd;
    private RewardedVideoAdListener mListener;

    /**
     * Built directly in this stub; in the SDK RewardedVideoAd is an interface obtained from
     * MobileAds.getRewardedVideoAdInstance.
     */
    public RewardedVideoAd(Context context) {
        mAd = new AdNetworkStandIn(context);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mAd.isLoaded();
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        mAd.load(new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onLoaded() {
                if (mListener != null) {
                    mListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void show() {
        if (mListener == null || !mAd.takeLoaded()) {
            return;
        }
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
