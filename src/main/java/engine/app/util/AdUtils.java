// SKELETON: replace
package engine.app.util;
import android.app.Activity;
import android.widget.LinearLayout;
public class AdUtils {
    public void showTermsLayout(Activity activity, LinearLayout layout, boolean show) { }
    public void openMoreApps(Activity activity) { }
    public void shareApp(Activity activity) { }
    public void sendFeedback(Activity activity) { }
}
