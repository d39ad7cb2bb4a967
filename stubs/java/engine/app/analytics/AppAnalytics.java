// Stand-in for the analytics SDK.
package engine.app.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Logs each app event under the tag "AppAnalytics" instead of sending it.
 */
public class AppAnalytics {

    public static void logEvent(Context context, String event) {
        Log.i("AppAnalytics", event);
    }
}
