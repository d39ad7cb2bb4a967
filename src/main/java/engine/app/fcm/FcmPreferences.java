package engine.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored flags of the app's start: whether this is the first launch (until the user taps through
 * the launch screen's terms), and whether the privacy prompt shows the terms.
 */
public class FcmPreferences {

    private static final String PREFS = "fcm_preferences";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String POLICY_VALUE = "policy_value";

    private final SharedPreferences preferences;

    public FcmPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * Whether the terms and privacy policy links show in the privacy prompt; on unless stored
     * otherwise.
     */
    public boolean getPolicyValue() {
        return preferences.getBoolean(POLICY_VALUE, true);
    }
}
