/*
 * Loads and shows AdMob ads and keeps the ad-free state in SharePreferenceDatabase.
 * setupInterstitialAd shows an interstitial the moment it loads and then opens MainSetting, while
 * setIntestialAd preloads one that IntestialAdShow shows on demand; both replace the one shared
 * mInterstitial. setRewaredAds loads and immediately shows a rewarded video, and enough rewards
 * store NO_ADS as 1, which stops setAdvertise from adding banners. Load results go to the optional
 * IListenerLoadedSuccess; rewards go to WatchingVideoListener, which must be set first.
 */
package solution.gss.com.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import solution.gss.com.database.SharePreferenceDatabase;
import solution.gss.com.notchphonexs.MainSetting;
import solution.gss.com.notchphonexs.R;

/**
 * Wraps AdMob banner, interstitial and rewarded ads for one Context. Banners depend on the NO_ADS
 * preference still being -1.
 */
public class AdmobManager {
    private Context mContext;
    /**
     * Shared by both interstitial setups; whichever of them ran last owns it, and loadInterstialAd
     * and IntestialAdShow act on that instance.
     */
    private InterstitialAd mInterstitial;
    private AdRequest mAdRequest;
    private SharePreferenceDatabase mDataSp;

    public AdmobManager(Context mContext) {
        this.mContext = mContext;
        mDataSp = new SharePreferenceDatabase(mContext);
    }

    /**
     * The listener drives navigation: MainSetting starts when the ad is closed or 1.5 seconds
     * after a load failure, so the user gets there whether or not an ad appears. Nothing is loaded
     * here; loadInterstialAd does that.
     */
    public void setupInterstitialAd() {
        mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setAdUnitId(mContext.getResources().getString(R.string.AdmobFull));
        final Intent mIntent = new Intent(mContext, MainSetting.class);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitial.show();
            }

            @Override
            public void onAdClosed() {
                mContext.startActivity(mIntent);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                new CountDownTimer(1500, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mContext.startActivity(mIntent);
                    }
                }.start();
                super.onAdFailedToLoad(i);
            }
        });
    }

    public void loadInterstialAd() {

        // mInterstitial must already exist, so one of the setup methods has to run first; an ad
        // that is already loading or loaded is not requested again.
        if (!mInterstitial.isLoading() && !mInterstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitial.loadAd(adRequest);

        }
    }

    /**
     * The container is made visible only once a banner loads, then colored and slid in; when
     * loading fails it is left as it was.
     */
    public void setAdvertise(final FrameLayout adview) {
        if (mDataSp.getIntItem(ConstantVariable.NO_ADS) == -1) {
            // Requires mContext to be an Activity; any other Context throws ClassCastException on
            // this cast.
            final AdView mAdView = new AdView((Activity) mContext);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(mContext.getResources().getString(R.string.AdmobSmall));
            adview.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adview.setVisibility(View.VISIBLE);
                    adview.setBackgroundColor(mContext.getResources().getColor(R.color.colorBottom));
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.silde_right);
                    adview.startAnimation(animation);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

            });
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Preloads without showing. The request is kept in mAdRequest so each failed load is retried
     * at once with it, again and again until one succeeds.
     */
    public void setIntestialAd() {
        mAdRequest = new AdRequest.Builder().build();
        mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setAdUnitId(mContext.getResources().getString(R.string.AdmobFull));
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitial.isLoaded()) {
                    if (mDataSp.getIntItem(ConstantVariable.NO_ADS) == -1) {
                        super.onAdLoaded();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mInterstitial.loadAd(mAdRequest);
            }
        });
        mInterstitial.loadAd(mAdRequest);
    }

    /**
     * A no-op until the ad is ready; after showing, setIntestialAd swaps in a new interstitial and
     * starts loading it for the next call.
     */
    public void IntestialAdShow() {
        if (mInterstitial != null) {
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                setIntestialAd();
            }
        }
    }

    /**
     * Initializes MobileAds with the app ID on every call, then requests a rewarded video; the
     * listener is attached after loadAd is called.
     */
    public void setRewaredAds() {
        MobileAds.initialize(mContext, mContext.getResources().getString(R.string.AppID));
        final RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(mContext.getResources()
                .getString(R.string.AdmobRewarded), new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The load listener hears first, so a waiting screen such as WaitAdsDialog can
                // close before the video appears.
                if (mRewardedVideoAd.isLoaded()) {
                    if (iListenerLoadedSuccess != null) {
                        iListenerLoadedSuccess.onSuccess();
                    }
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Stores the reward count plus one. Below MAX_OF_WATCHING (20) the new count is
                // toasted; otherwise NO_ADS is stored as 1. E.g. a stored 4 becomes 5 and the
                // toast says 5 times, while a stored 19 becomes 20 and turns ads off.
                int count = mDataSp.getIntItem(ConstantVariable.REWARED_ADS);
                count++;
                mDataSp.addIntItem(ConstantVariable.REWARED_ADS, count);
                if (count < ConstantVariable.MAX_OF_WATCHING) {
                    Toast.makeText(mContext, "You have watched " + mDataSp.getIntItem(ConstantVariable.REWARED_ADS) + " times", Toast.LENGTH_LONG).show();
                    mDataSp.addIntItem(ConstantVariable.REWARED_ADS, count);
                } else {
                    Toast.makeText(mContext, "Turn Off Ads!", Toast.LENGTH_LONG).show();
                    mDataSp.addIntItem(ConstantVariable.NO_ADS, 1);
                }

                // Not null-checked, so setWatchingVideoListener must have been called before a
                // reward arrives.
                watchingVideoListener.onSuccess();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (iListenerLoadedSuccess != null) {
                    iListenerLoadedSuccess.onFail();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * Optional; it is null-checked before each load success or failure notice.
     */
    public IListenerLoadedSuccess iListenerLoadedSuccess;

    public interface IListenerLoadedSuccess {
        void onSuccess();

        void onFail();
    }

    public void setLoadedSucessListener(IListenerLoadedSuccess mLoadedSucessListener) {
        this.iListenerLoadedSuccess = mLoadedSucessListener;
    }

    public interface WatchingVideoListener {
        void onSuccess();

        void onFail();
    }

    WatchingVideoListener watchingVideoListener;

    public void setWatchingVideoListener(WatchingVideoListener watchingVideoListener) {
        this.watchingVideoListener = watchingVideoListener;
    }
}
