/*
 * Reports whether the app may draw overlay windows; below Android 6.0 (M) it always answers true
 * without checking.
 */
package solution.gss.com.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

}
