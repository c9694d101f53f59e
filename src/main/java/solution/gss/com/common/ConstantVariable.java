/*
 * Shared constants: billing product IDs whose array positions 0 and 1 serve as item indexes, the
 * rewarded-view limit, and storage key names.
 */
package solution.gss.com.common;

public class ConstantVariable {
    public static final String[] ITEM_PURCHASE = {
            "donate",
            "noads",

    };
    public static final int MAX_OF_WATCHING = 20;
    public static final String REWARED_ADS = "GSS_REWARED_ADS";
    public static final String NO_ADS = "GSS_NO_ADS";
    public static final String DISPLAY = "GSS_DISPLAY";
    public static final String DATA_INIT = "GSS_DATA_INIT";
}
