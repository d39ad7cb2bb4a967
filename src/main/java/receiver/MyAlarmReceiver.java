package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import engine.app.utils.Utils;

import mtools.appupdate.PackageListStore;
import mtools.appupdate.UpdateForDownLoadedApp;

/**
 * The repeating alarm set at launch: checks the downloaded apps in the store, keeps those with
 * another store version that the found list lacks as pending updates, and raises the update-found
 * flag when there are any.
 */
public class MyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.init(context);
        UpdateForDownLoadedApp.findChangedApps(context, packages -> {
            PackageListStore store = new PackageListStore(context);
            packages.removeAll(store.getFoundUpdates()); // the Home tab shows an app once
            store.setPendingUpdates(packages);
            if (!packages.isEmpty()) {
                Utils.setUpdateFoundFlag(true);
            }
        });
    }
}
