/*
 * Tests purchases on two levels. Payment is driven directly through its update and consume
 * callbacks and joined to a BillingManager through a BillingProvider. BillingManager's own
 * filtering is checked through a listener that logs what reaches it. MainSetting's rows start
 * purchase flows. Security.verifyPurchase is checked with a freshly generated RSA key.
 */
package solution.gss.com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import solution.gss.com.AppTestBase;
import solution.gss.com.billing.Security;
import solution.gss.com.notchphonexs.MainSetting;
import solution.gss.com.notchphonexs.R;

/** Purchases, and the rules they rest on: the signature check, Payment and BillingManager. */
public class PurchaseTest extends AppTestBase {
    /**
     * The callbacks' messages, in the order they arrived; tests compare it as a whole.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Set only after the Payment exists, because the BillingManager takes that Payment as its
     * listener.
     */
    private BillingManager mManager;

    private static Purchase purchase(String sku, String token) throws JSONException {
        // Builds a purchase whose JSON has only productId and purchaseToken, with a fixed
        // signature string that is not a signature from the app's key.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}", "c2lnbmF0dXJl");
    }

    /** A Payment joined to its own BillingManager, as MainSetting joins them. */
    private Payment payment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The provider reads mManager when it is called, not when it is created, so the Payment
        // can be built before its manager exists.
        Payment payment = new Payment(new BillingProvider() {
            @Override
            public BillingManager getBillingManager() {
                return mManager;
            }
        }, activity);
        payment.setmCallback(new Payment.OnCallback() {
            @Override
            public void onSuccess(int itemId) {
                heard.add("success " + itemId);
            }

            @Override
            public void onFail(int itemId) {
                heard.add("fail " + itemId);
            }
        });
        mManager = new BillingManager(activity, payment);
        // 50 ms lets the billing connection finish before the test sends updates.
        idle(50);
        return payment;
    }

    /** A BillingManager whose listener writes down what reaches it. */
    private BillingManager manager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new BillingManager(activity, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {
            }

            @Override
            public void onConsumeFinished(String token, int result) {
                heard.add("consumed " + token + " " + result);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                heard.add("purchases " + purchases.size());
            }
        });
    }

    @Test
    public void noAdsRowAndGiftStartPurchaseFlowsThatEndUnpaid() {
        MainSetting setting = openSetting();
        idle(50);
        setting.findViewById(R.id.lnl_no_add).performClick();
        idle(50);
        // The no-ads row starts a flow for item 1 and the gift icon one for item 0; neither is
        // paid, so NO_ADS stays -1.
        assertEquals(1, setting.getBillingManager().index);
        setting.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_gift).performClick();
        idle(50);
        assertEquals(0, setting.getBillingManager().index);
        assertEquals(-1, db().getIntItem(ConstantVariable.NO_ADS));

        db().addIntItem(ConstantVariable.NO_ADS, 1);
        // index is reset to -1, so an unchanged value shows the click started no flow.
        setting.getBillingManager().index = -1;
        setting.findViewById(R.id.lnl_no_add).performClick();
        assertEquals("Ads are removed. The function can't use", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, setting.getBillingManager().index);
    }

    @Test
    public void consumedNoAdsTurnsAdsOffAndHidesTheBanner() throws Exception {
        MainSetting setting = openSetting();
        idle(400);
        // MainSetting serves as both the BillingProvider and the Activity, and below as the
        // callback, as it does in the app.
        Payment payment = new Payment(setting, setting);
        payment.setmCallback(setting);
        // An updated noads purchase followed by a consume with OK is the whole path that turns ads
        // off and hides the banner.
        payment.onPurchasesUpdated(Arrays.asList(purchase("noads", "t1")));
        payment.onConsumeFinished("t1", BillingResponse.OK);
        assertEquals(1, db().getIntItem(ConstantVariable.NO_ADS));
        assertEquals(View.GONE, setting.findViewById(R.id.frm_ads_view).getVisibility());
    }

    @Test
    public void paymentConsumesKnownItemsAndReportsEachResult() throws Exception {
        Payment payment = payment();
        // Trace: donate logs success 0, and unknown logs nothing. For noads, NO_ADS is 1 and
        // success 1 is logged within 50 ms. A consume for t1 with the non-OK code 6 then adds fail
        // 1.
        payment.onPurchasesUpdated(Arrays.asList(purchase("donate", "t0")));
        idle(50);
        payment.onPurchasesUpdated(Arrays.asList(purchase("unknown", "t2")));
        idle(50);
        assertEquals(Arrays.asList("success 0"), heard);
        assertEquals(-1, db().getIntItem(ConstantVariable.NO_ADS));

        payment.onPurchasesUpdated(Arrays.asList(purchase("noads", "t1")));
        idle(50);
        assertEquals(1, db().getIntItem(ConstantVariable.NO_ADS));
        payment.onConsumeFinished("t1", 6);
        assertEquals(Arrays.asList("success 0", "success 1", "fail 1"), heard);
    }

    @Test
    public void billingManagerDropsBadSignaturesAndFailedUpdates() throws Exception {
        BillingManager manager = manager();
        idle(50);
        heard.clear();
        // A cancelled update carrying a null list reaches the listener not at all.
        manager.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        assertTrue(heard.isEmpty());
        manager.onPurchasesUpdated(BillingResponse.OK, Arrays.asList(purchase("noads", "t1")));
        // The purchase with the fixed signature fails verification and is dropped, so the listener
        // hears an empty list.
        assertEquals(Arrays.asList("purchases 0"), heard);
    }

    @Test
    public void requestBeforeTheConnectionWaitsForIt() {
        BillingManager manager = manager();
        // consumeAsync is called before the connection is up; the request waits and runs once
        // idling lets the connection finish.
        manager.consumeAsync("t3");
        idle(50);
        assertTrue(heard.toString(), heard.contains("consumed t3 " + BillingResponse.OK));
    }

    @Test
    public void verifyPurchaseAcceptsOnlyTheKeysSignature() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // java.util.Base64's basic encoder writes no line breaks, which Android's DEFAULT decoding
        // reads.
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String data = "{\"productId\":\"noads\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Changed data, an empty signature, a key that is not Base64 X.509, and a signature that
        // will not decode each give false.
        assertFalse(Security.verifyPurchase(key, data.replace("noads", "donate"), signature));
        assertFalse(Security.verifyPurchase(key, data, ""));
        assertFalse(Security.verifyPurchase("not a key", data, signature));
        assertFalse(Security.verifyPurchase(key, data, "@@@"));
    }
}
