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
        ArrayList<String> found = store.getFoundUpdates();
        found.remove(packageName);
        store.setFoundUpdates(found);
        ArrayList<String> pending = store.getPendingUpdates();
        pending.remove(packageName);
        store.setPendingUpdates(pending);
    }
}
