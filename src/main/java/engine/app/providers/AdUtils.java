/*
 * Keeps two counters in a private SharedPreferences file, parses config text into whole numbers,
 * and reports whether a network is connected. Each counter is read and written by its own getter
 * and setter, so callers increment by reading, adding one and writing back, as AdsHandler does.
 */
package engine.app.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The stored launch and full ads counts, number parsing of config values, and the network check
 * of the ad engine.
 */
public class AdUtils {

    private static final String PREFS = "ad_engine";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FULL_ADS_COUNT = "full_ads_count";

    /**
     * A config value that is not a whole number counts as 0.
     */
    public static int parseInt(String value) {
        try {
            // trim() lets padded values such as " 12 " parse as 12.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getLaunchCount(Context context) {
        // A counter that was never written reads as 0.
        return prefs(context).getInt(LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(Context context, int count) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the new count.
        prefs(context).edit().putInt(LAUNCH_COUNT, count).apply();
    }

    public static int getFullAdsCount(Context context) {
        return prefs(context).getInt(FULL_ADS_COUNT, 0);
    }

    public static void setFullAdsCount(Context context, int count) {
        prefs(context).edit().putInt(FULL_ADS_COUNT, count).apply();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
