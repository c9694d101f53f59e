/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). A banner that,
 * once loaded, shows a plain placeholder: the word "Ad" on a dark band.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener mAdListener;
    private final AdNetworkStandIn mAd;

    public AdView(Context context) {
        super(context);
        mAd = new AdNetworkStandIn(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.getHeightDp() * getResources().getDisplayMetrics().density));
    }

    /**
     * The id is ignored here; the SDK's loadAd throws IllegalStateException unless the ad size and
     * unit id are set first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mAd.load(new AdNetworkStandIn.LoadCallback() {
            @Override
            public void onLoaded() {
                setBackgroundColor(Color.DKGRAY);
                setText("Ad");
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
}
