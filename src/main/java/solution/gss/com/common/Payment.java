/*
 * Receives billing results as the BillingManager listener and turns them into item-level
 * callbacks. Each purchase of either known product is consumed right away through the manager from
 * BillingProvider, and when consumption finishes OnCallback hears success or failure for the item
 * index, with the no-ads item also storing NO_ADS as 1.
 */
package solution.gss.com.common;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

import solution.gss.com.database.SharePreferenceDatabase;

public class Payment implements BillingManager.BillingUpdatesListener {
    private BillingProvider mActivity;
    /**
     * Index of the last matched purchase in onPurchasesUpdated; onConsumeFinished reports this
     * value for every consume result it receives.
     */
    private int mIndex;
    private Activity mContext;

    private OnCallback mCallback;

    public void setmCallback(OnCallback mCallBack) {
        this.mCallback = mCallBack;
    }

    public Payment(BillingProvider mActivity, Activity mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    @Override
    public void onConsumeFinished(String s, int responseCode) {
        Bundle param = new Bundle();
        param.putInt("itemId", mIndex);
        if (responseCode == BillingClient.BillingResponse.OK) {
            if (mCallback != null) {
                // Index 1 is the no-ads item; NO_ADS is stored only when a callback is set.
                if (mIndex == 1) {
                    SharePreferenceDatabase database = new SharePreferenceDatabase(mContext);
                    database.addIntItem(ConstantVariable.NO_ADS, 1);
                }
                mCallback.onSuccess(mIndex);
            }
        } else if (mCallback != null) {
            mCallback.onFail(mIndex);
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            Bundle param = new Bundle();
            param.putInt("itemId", mIndex);
            String itemPurchase = purchase.getSku();
            if (itemPurchase.equals(ConstantVariable.ITEM_PURCHASE[0])) {
                mIndex = getIndex(ConstantVariable.ITEM_PURCHASE[0]);
                mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
            } else if (itemPurchase.equals(ConstantVariable.ITEM_PURCHASE[1])) {
                mIndex = getIndex(ConstantVariable.ITEM_PURCHASE[1]);
                mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
            }

        }
    }

    /**
     * Returns the position of purchase in ITEM_PURCHASE, or 0 when it is absent, e.g. noads gives
     * 1 and an unknown ID also gives 0, the same as donate.
     */
    public int getIndex(String purchase) {
        int index = 0;
        for (int i = 0; i < ConstantVariable.ITEM_PURCHASE.length; i++) {
            if (purchase.equals(ConstantVariable.ITEM_PURCHASE[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public interface OnCallback {
        void onSuccess(int itemId);

        void onFail(int itemId);
    }
}
