/*
 * Stand-in for the Google Play Billing library, which is not served here (see README).
 */
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Unlike Play Billing's class, this stub has no getters, so builder values cannot be read outside.
 */
public class BillingFlowParams {
    private String mSku;
    private String mType;
    private ArrayList<String> mOldSkus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSku(String sku) {
            mParams.mSku = sku;
            return this;
        }

        public Builder setType(String type) {
            mParams.mType = type;
            return this;
        }

        public Builder setOldSkus(ArrayList<String> oldSkus) {
            mParams.mOldSkus = oldSkus;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
