package mtools.appupdate;

import android.content.Context;

import java.util.ArrayList;

/**
 * After an uninstall went through, drops the package sent to the uninstaller from both update
 * lists.
 */
public class UninstallTracker {

    public static void onUninstalled(Context context) {
        PackageListStore store = new PackageListStore(context);
        String packageName = store.getMarkedForUninstall();
        ArrayList<String> primary = store.getPrimaryList();
        primary.remove(packageName);
        store.setPrimaryList(primary);
        ArrayList<String> secondary = store.getSecondaryList();
        secondary.remove(packageName);
        store.setSecondaryList(secondary);
    }
}
