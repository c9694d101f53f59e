/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README).
 */
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount here, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
