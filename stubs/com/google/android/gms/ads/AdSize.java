/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README).
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** The full width of the screen, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    /**
     * Always 50 dp here; the SDK's smart banner height varies with screen height.
     */
    private final int mHeightDp;

    private AdSize(int heightDp) {
        mHeightDp = heightDp;
    }

    int getHeightDp() {
        return mHeightDp;
    }
}
