/*
 * Shows one of three app lists depending on the "_data" extra and opens a details screen for the
 * tapped row. For "Update Found", findChangedApps asks UpdateFinder about every downloaded app,
 * gathers those whose store version text differs from the installed versionName, and only then
 * stores and shows them. The other two types show installed packages straight from Utils.
 * loadList() runs on create and again each time the local "Uninstall" broadcast arrives, while
 * onDestroy() unregisters the receiver so it does not outlive the screen. loadAppInfos() turns
 * package names into row data and is also used by BatchUninstallFragment.
 */
package mtools.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qsoft.softwareupdate.R;

import engine.app.adshandler.AdsHandler;
import engine.app.request.params.SearchParameters;
import engine.app.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import updatefinder.UpdateParser;
import updatefinder.model.AppVersionInfo;
import updatefinder.network.ResponseCallback;
import updatefinder.network.UpdateFinder;

/**
 * One app list, chosen by the "_data" extra: "Downloaded Apps", "System Apps" or "Update Found"
 * (the downloaded apps whose store version differs from the installed one). A row opens
 * DownLoadAppDetails; the list reloads when an uninstall is broadcast.
 */
public class UpdateForDownLoadedApp extends AppCompatActivity {

    /**
     * The "_data" extra; a missing extra leaves it null, which loadList treats like "Downloaded
     * Apps".
     */
    private String listType;
    private ListView listView;
    private TextView messageView;

    /**
     * Rebuilds the whole list, so an uninstalled app drops out of any of the three list types.
     */
    private final BroadcastReceiver uninstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadList();
        }
    };

    /** Gets the packages found by findChangedApps. */
    public interface ChangedAppsListener {
        /**
         * Called once, with an empty list when there is nothing changed or nothing to check.
         */
        void onChecked(ArrayList<String> packages);
    }

    /**
     * Looks up every downloaded app in the store and hands the listener, once all have answered,
     * the packages whose store version differs from the installed versionName. Unknown packages
     * and store errors count as no update.
     */
    public static void findChangedApps(final Context context, final ChangedAppsListener listener) {
        // System apps are not checked; only packages from Utils.getDownloadedApps are sent to the
        // store.
        final ArrayList<String> packages = Utils.getDownloadedApps();
        final ArrayList<String> changed = new ArrayList<>();
        // With no packages no callback would ever come, so the listener is answered at once.
        if (packages.isEmpty()) {
            listener.onChecked(changed);
            return;
        }
        // A one-element array lets the anonymous callback increment a count that a final local int
        // could not.
        final int[] answers = {0};
        UpdateFinder finder = new UpdateFinder(context, new ResponseCallback() {
            @Override
            public void onErrorObtained(String error, int requestCode) {
                // An error counts as an answer so the total can still reach the package count.
                answered();
            }

            @Override
            public void onResponseObtained(Object obj, int appIndex, boolean appInList) {
                // The response object is handed to the parser as text; onUpdateFound adds matches
                // to the shared changed list before answered() below is counted.
                new UpdateParser().parse(obj.toString(), new UpdateParser.UpdateListener() {
                    @Override
                    public void onUpdateFound(ArrayList<AppVersionInfo> applist) {
                        for (AppVersionInfo info : applist) {
                            try {
                                // Throws NameNotFoundException for a package that is not
                                // installed, which the catch turns into no update.
                                String installed = context.getPackageManager().getPackageInfo(info.packageName, 0).versionName;
                                // Exact string comparison: "2.0" from the store against "2.0.0"
                                // installed counts as changed, as does any other textual
                                // difference.
                                if (!info.version.equals(installed)) {
                                    changed.add(info.packageName);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                System.out.println(e);
                            }
                        }
                    }
                });
                answered();
            }

            private void answered() {
                // Fires once all answers are in: with 3 packages, two responses and one error
                // bring the count to 3 and the listener runs on the third.
                if (++answers[0] == packages.size()) {
                    listener.onChecked(changed);
                }
            }
        }, 0);
        // The list must be set before findUpdates, which looks up these packages.
        finder.setPackageList(packages);
        finder.findUpdates(new SearchParameters(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored as the application context, so later Utils getters work even when no other screen
        // has called init.
        Utils.init(this); // this screen may be the process's first, as when opened from MainActivity
        setContentView(R.layout.update_for_downloaded_app);
        listType = getIntent().getStringExtra("_data");

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        // The list type doubles as the toolbar title.
        toolbar.setTitle(listType);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout bannerView = findViewById(R.id.adsbanner);
        // The banner container is added now and filled by AdManager once an ad loads.
        bannerView.addView(AdsHandler.getInstance().getBannerView(this));

        messageView = findViewById(R.id.list_message);
        listView = findViewById(R.id.app_list);
        // Passes the package and the list type, so the details screen knows which list it was
        // opened from.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AppInfo app = (AppInfo) parent.getItemAtPosition(position);
            startActivity(new Intent(this, DownLoadAppDetails.class)
                    .putExtra("PackageName", app.getPackageName())
                    .putExtra("type", listType));
        });

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
        // paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(uninstallReceiver,
                new IntentFilter("com.qsoft.softwareupdate.Uninstall"));
        // The first load; later loads come only from the receiver.
        loadList();
    }

    private void loadList() {
        if ("Update Found".equals(listType)) {
            // Empties the list and shows the checking message while the store look-ups run.
            showApps(new ArrayList<>());
            showMessage(R.string.checking_updates);
            findChangedApps(this, packages -> {
                PackageListStore store = new PackageListStore(this);
                // Replaces the stored found list with this check's result.
                store.setFoundUpdates(packages);
                ArrayList<String> pending = store.getPendingUpdates();
                pending.removeAll(packages); // the Home tab shows an app once
                store.setPendingUpdates(pending);
                showApps(packages);
                // 0 hides the message when updates were found.
                showMessage(packages.isEmpty() ? R.string.no_update_found : 0);
            });
        } else {
            // Any type other than "System Apps", null included, shows the downloaded apps.
            showApps("System Apps".equals(listType) ? Utils.getSystemApps() : Utils.getDownloadedApps());
        }
    }

    /** A resource of 0 hides the message. */
    private void showMessage(int resId) {
        // Visibility is set for every call, so a message shown earlier is hidden again by 0.
        messageView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        if (resId != 0) {
            messageView.setText(resId);
        }
    }

    private void showApps(ArrayList<String> packages) {
        // A new adapter per call replaces the whole list at once.
        listView.setAdapter(new AppAdapter(loadAppInfos(this, packages)));
    }

    /**
     * One row holder per installed package, in the given order; a package no longer installed is
     * left out.
     */
    static ArrayList<AppInfo> loadAppInfos(Context context, ArrayList<String> packages) {
        // Packages that fail lookup are skipped, so the result can be shorter than the input but
        // never longer.
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (String packageName : packages) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                AppInfo app = new AppInfo();
                app.setPackageName(packageName);
                app.setAppName(pm.getApplicationLabel(ai));
                app.setIcon(pm.getApplicationIcon(ai));
                app.setVersionName(pm.getPackageInfo(packageName, 0).versionName);
                // Size is the length in bytes of the app's main APK file; File.length() gives 0
                // when that file cannot be read.
                app.setSize(new File(ai.publicSourceDir).length());
                apps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // The exception is printed and the loop goes on with the next package.
                System.out.println(e);
            }
        }
        return apps;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity is destroyed stops loadList from running on a finished
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uninstallReceiver);
        super.onDestroy();
    }

    /** One row per app: icon, name, version and size. */
    private class AppAdapter extends ArrayAdapter<AppInfo> {

        /**
         * The list passed in becomes the adapter's data; getView reads its rows by position.
         */
        AppAdapter(ArrayList<AppInfo> apps) {
            super(UpdateForDownLoadedApp.this, R.layout.app_list_row, apps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when ListView offers one, otherwise inflates a new one; every
            // field is set again below.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.app_list_row, parent, false);
            AppInfo app = getItem(position);
            ((ImageView) row.findViewById(R.id.row_icon)).setImageDrawable(app.getIcon());
            ((TextView) row.findViewById(R.id.row_name)).setText(app.getAppName());
            ((TextView) row.findViewById(R.id.row_version)).setText(app.getVersionName());
            ((TextView) row.findViewById(R.id.row_size)).setText(DownLoadAppDetails.formatFileSize(app.getSize()));
            return row;
        }
    }
}
