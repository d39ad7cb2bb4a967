// SKELETON: replace
package engine.app.analytics;
import android.content.Context;
public class AppAnalytics {
    public static void logEvent(Context context, String event) { }
}
