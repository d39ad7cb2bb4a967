/*
 * Supplies package-name lists read by the Home tab and other screens, plus a flag and two small
 * dialogs. init() must run first: it stores the application context every static getter uses, and
 * before it each getter returns an empty list instead of failing. Installed apps come from the
 * PackageManager, split by the system flag, while pending and found updates are read back from
 * PackageListStore.
 */
package engine.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.qsoft.softwareupdate.R;

import engine.app.util.AdUtils;

import java.util.ArrayList;

import mtools.appupdate.PackageListStore;

/**
 * The package lists the Home tab reads (downloaded, system, pending and found updates), the
 * update-found flag, the promo dialog and the terms layout.
 */
public class Utils {

    /**
     * The application context lives as long as the process, so storing it statically does not keep
     * an activity alive.
     */
    private static Context appContext;
    private static boolean updateFound;

    public static void init(Context context) {
        // Calling init() again just replaces the stored context with the same application context.
        appContext = context.getApplicationContext();
    }

    public static void setUpdateFoundFlag(boolean found) {
        updateFound = found;
    }

    /** Installed apps without FLAG_SYSTEM, leaving out this app. */
    public static ArrayList<String> getDownloadedApps() {
        return getInstalledApps(false);
    }

    public static ArrayList<String> getSystemApps() {
        return getInstalledApps(true);
    }

    public static ArrayList<String> getPendingUpdates() {
        // A new store is opened on each call and returns the stored list, empty when none was
        // saved.
        return appContext == null ? new ArrayList<>() : new PackageListStore(appContext).getPendingUpdates();
    }

    public static ArrayList<String> getFoundUpdates() {
        return appContext == null ? new ArrayList<>() : new PackageListStore(appContext).getFoundUpdates();
    }

    /**
     * Shared by both public getters: system picks apps with FLAG_SYSTEM set, and false picks the
     * rest.
     */
    private static ArrayList<String> getInstalledApps(boolean system) {
        ArrayList<String> packages = new ArrayList<>();
        if (appContext == null) {
            return packages;
        }
        // Flags 0 asks for the basic info of every installed app, enough for the flag check and
        // the package name.
        for (ApplicationInfo info : appContext.getPackageManager().getInstalledApplications(0)) {
            boolean isSystem = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // This app is always left out, whichever side of the flag it is on.
            if (isSystem == system && !info.packageName.equals(appContext.getPackageName())) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    public void showPromoDialog(Context context) {
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.promo_banner);
        // A null listener on the positive button only closes the dialog.
        new AlertDialog.Builder(context)
                .setView(image)
                .setMessage(R.string.promo_text)
                .setPositiveButton(R.string.promo_ok, null)
                .show();
    }

    public void showTermsLayout(Activity activity, LinearLayout layout, boolean show) {
        // Delegates to engine.app.util.AdUtils, which builds the tappable terms line or hides the
        // layout.
        new AdUtils().showTermsLayout(activity, layout, show);
    }
}
