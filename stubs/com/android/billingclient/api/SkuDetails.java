/*
 * Stand-in for the Google Play Billing library, which is not served here (see README).
 */
package com.android.billingclient.api;

/**
 * Empty here; the library's SkuDetails parses JSON and gives the sku and price.
 */
public class SkuDetails {
}
