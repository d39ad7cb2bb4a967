// SKELETON: replace
package engine.app.utils;
import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import java.util.ArrayList;
public class Utils {
    public static void init(android.content.Context context) { }
    public static void setUpdateFoundFlag(boolean found) { }
    public static ArrayList<String> getDownloadedApps() { return new ArrayList<>(); }
    public static ArrayList<String> getSystemApps() { return new ArrayList<>(); }
    public static ArrayList<String> getPendingUpdates() { return new ArrayList<>(); }
    public static ArrayList<String> getFoundUpdates() { return new ArrayList<>(); }
    public void showPromoDialog(Context context) { }
    public void showTermsLayout(Activity activity, LinearLayout layout, boolean show) { }
}
