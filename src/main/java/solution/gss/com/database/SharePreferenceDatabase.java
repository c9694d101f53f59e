/*
 * Reads and writes int settings by key in one private SharedPreferences file that every instance
 * shares.
 */
package solution.gss.com.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings kept in one SharedPreferences file. A key never stored reads -1, which the callers
 * treat as "not set": GSS_NO_ADS -1 means ads are on, GSS_DATA_INIT -1 means first run.
 */
public class SharePreferenceDatabase {
    private static final String PREF_NAME = "GSS_DATABASE";
    private SharedPreferences mPreferences;

    public SharePreferenceDatabase(Context mContext) {
        // Every instance opens the same file name, so the activities and the service see the same
        // values.
        mPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getIntItem(String key) {
        // A stored -1 cannot be told apart from a key that was never written.
        return mPreferences.getInt(key, -1);
    }

    /**
     * commit writes at once, so every other instance, in the activities and the service, reads the
     * new value.
     */
    public void addIntItem(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }
}
