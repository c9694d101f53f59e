/*
 * Connects to Google Play Billing and funnels every request through executeServiceRequest, which
 * runs it immediately when connected or first reconnects and runs it on success. The constructor
 * starts the connection and, once setup succeeds, notifies the BillingUpdatesListener and queries
 * owned purchases. Purchases from that query or from the Play purchase flow pass through
 * onPurchasesUpdated, where each is kept in mPurchases only if its signature verifies, and the
 * kept list is then handed to the listener. buyItem starts a purchase by item index, and
 * consumeAsync consumes a given purchase token at most once per manager.
 */
package solution.gss.com.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import solution.gss.com.billing.Security;

/**
 * Handles the interactions with the Play Store via the Billing library.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Used only by verifyValidSignature to check purchase signatures.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzZmC/OftEIBTGDJSb2u2oWeP5I9pbynY8Y5UPxMplr/gclPfsgZffcXdZE9Ai3KT0WK+sjiq4ZljY5EHr/3mab78NzonjDIkBTVo9ooN7Zy9LiO3xFKvjrn+eXWmF2vNsudDRCM4z8RKLOR31jb1xAFPPrRQu3qiV/2q+4qiPnx9zNs5rF7O43WygdTJKJ7lo75cBmzZhLDy3cJVOwb7B/AllsQALhgzlC08ahs9Z48oM0BN4qva/tzhAmRBeyvNQ+oclgVaAV76SV7l2WgK5XvxqkhfYP1zE+i2QHl8hem5suPnf1TPYO+LX3u/Ct56ErjTYtrcfld6yt0kVROA6wIDAQAB";
    // Default value of mBillingClientResponseCode until BillingManager is initialized
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
    /**
     * Verified purchases; cleared only when a purchase query finishes, so results of later
     * purchase flows are appended to what is already here.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    private final Activity mActivity;
    private BillingClient mBillingClient;
    /**
     * Set on successful setup and cleared on disconnect; executeServiceRequest uses it to choose
     * between running a request now and reconnecting first.
     */
    private boolean mIsServiceConnected;
    private BillingUpdatesListener mBillingUpdatesListener;

    /**
     * Tokens already sent for consumption; created on the first consumeAsync and never emptied, so
     * a repeated token returns early.
     */
    private Set<String> mTokensToBeConsumed;

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;

        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                // Notifying the listener that billing client is ready
                BillingManager.this.mBillingUpdatesListener.onBillingClientSetupFinished();
                // IAB is fully set up. Now, we can query for purchases.
                BillingManager.this.queryPurchases();
            }
        });
    }

    /**
     * Ignores any non-OK result, such as a user cancel; on OK each purchase goes through
     * handlePurchase and the whole accumulated list, not only the new purchases, goes to the
     * listener.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

        if (responseCode == BillingResponse.OK) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
        }
    }

    public void initiatePurchaseFlow(final String skuId, final @SkuType String billingType) {
        initiatePurchaseFlow(skuId, null, billingType);
    }

    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus,
                                     final @SkuType String billingType) {
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSku(skuId).setType(billingType).setOldSkus(oldSkus).build();
                mBillingClient.launchBillingFlow(mActivity, purchaseParams);
            }
        };
        executeServiceRequest(purchaseFlowRequest);
    }
    public int index;
    /**
     * Starts an in-app purchase of ITEM_PURCHASE[id] and remembers id in index. Valid ids are 0
     * and 1; any other id throws ArrayIndexOutOfBoundsException inside the try and is reported
     * through mCallback.onFail, e.g. buyItem(2) calls onFail(2).
     */
    public  void buyItem(int id){
        Bundle params = new Bundle();
        params.putInt("itemId", id);
        index = id;
        try {
            initiatePurchaseFlow(ConstantVariable.ITEM_PURCHASE[id],BillingClient.SkuType.INAPP);
        }catch (Exception e){
            if(mCallback!=null){
                mCallback.onFail(index);
            }
            e.printStackTrace();
        }
    }
    public Context getContext() {
        return mActivity;
    }

    /**
     * Ends the connection only while the client is ready; afterwards mBillingClient is null, so no
     * further requests may be made on this manager.
     */
    public void destroy() {

        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;

        }
    }

    /**
     * The caller's listener receives the raw response code and details list unchanged, once the
     * service is connected.
     */
    public void querySkuDetailsAsync(@SkuType final String itemType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(int responseCode,
                                                             List<SkuDetails> skuDetailsList) {
                                listener.onSkuDetailsResponse(responseCode, skuDetailsList);
                            }
                        });
            }
        };
        executeServiceRequest(queryRequest);
    }

    public void consumeAsync(final String purchaseToken) {

        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            return;
        }
        mTokensToBeConsumed.add(purchaseToken);

        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                mBillingUpdatesListener.onConsumeFinished(purchaseToken, responseCode);
            }
        };

        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                mBillingClient.consumeAsync(purchaseToken, onConsumeListener);
            }
        };

        executeServiceRequest(consumeRequest);
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Drops purchases whose signature fails verification, so only verified purchases reach
     * mPurchases and the listener.
     */
    private void handlePurchase(Purchase purchase) {
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            return;
        }

        mPurchases.add(purchase);
    }

    /**
     * Only an OK result with a live client counts: mPurchases is cleared first so the query result
     * becomes the complete set, then it is replayed through onPurchasesUpdated.
     */
    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        if (mBillingClient == null || result.getResponseCode() != BillingResponse.OK) {
            return;
        }

        mPurchases.clear();
        onPurchasesUpdated(BillingResponse.OK, result.getPurchasesList());
    }

    public boolean areSubscriptionsSupported() {
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);

        if (responseCode != BillingResponse.OK) {
            return false;
        }
        return true;
    }

    /**
     * Builds one list from in-app purchases plus, when the device supports subscriptions and that
     * query returns OK, the subscription purchases appended to it; the combined result keeps the
     * in-app query's response code.
     */
    public void queryPurchases() {
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {

                long time = System.currentTimeMillis();
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                if (areSubscriptionsSupported()) {
                    Purchase.PurchasesResult subscriptionResult
                            = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    if (subscriptionResult.getResponseCode() == BillingResponse.OK) {
                        purchasesResult.getPurchasesList().addAll(
                                subscriptionResult.getPurchasesList());
                    }
                } else if (purchasesResult.getResponseCode() == BillingResponse.OK) {
                }
                onQueryPurchasesFinished(purchasesResult);
            }
        };

        executeServiceRequest(queryToExecute);
    }

    /**
     * The response code is recorded whatever it is, so getBillingClientResponseCode stays -1 only
     * until setup reports back.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {

                if (billingResponseCode == BillingResponse.OK) {

                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }

                mBillingClientResponseCode = billingResponseCode;

            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * A null runnable is ignored; when disconnected, the request becomes the reconnect's success
     * action and is dropped if that setup does not return OK.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (runnable != null) {
            if (mIsServiceConnected) {
                runnable.run();
            } else {
                // If billing service was disconnected, we try to reconnect 1 time
                startServiceConnection(runnable);
            }
        }
    }

    /**
     * Throws when the key still contains the CONSTRUCT_YOUR placeholder text; otherwise
     * Security.verifyPurchase decides.
     */
    private boolean verifyValidSignature(String signedData, String signature) {

        if (BASE_64_ENCODED_PUBLIC_KEY.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "BASE_64_ENCODED_PUBLIC_KEY");
        }

        return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
    }

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, @BillingResponse int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public interface ServiceConnectedListener {

        public void onServiceConnected(@BillingResponse int resultCode);
    }

    Payment.OnCallback mCallback;
    public void setmCallback(Payment.OnCallback onCallback){
        this.mCallback = onCallback;

    }
}
