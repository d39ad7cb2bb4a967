// SKELETON: replace
package mtools.appupdate;
import android.content.Context;
public class UninstallTracker {
    public static void onUninstalled(Context context) { }
}
