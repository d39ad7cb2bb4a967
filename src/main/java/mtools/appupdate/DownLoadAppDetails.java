/*
 * Shows one installed package's details and lets the user update, launch or uninstall it. onCreate
 * reads the package name and list type from the launching intent, fills the icon, label, version,
 * install date and size from PackageManager, then starts two background tasks: one collects the
 * package's permissions into permissionNames, the other reads the latest version from the store
 * page. The store result, or the UpdateFinder lookup when the page gives the device-dependent
 * marker, reaches showUpdateStatus, which compares it with the installed version and either labels
 * the button for update or removes the package from the stored update lists. Update and uninstall
 * are started for a result, and onActivityResult refreshes the screen or reports the uninstall
 * back to the caller before finishing.
 */
package mtools.appupdate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qsoft.softwareupdate.R;

import engine.app.adshandler.AdsHandler;
import engine.app.analytics.AppAnalytics;
import engine.app.request.params.SearchParameters;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import updatefinder.UpdateParser;
import updatefinder.model.AppVersionInfo;
import updatefinder.network.ResponseCallback;
import updatefinder.network.UpdateFinder;

public class DownLoadAppDetails extends AppCompatActivity {
    ImageView appIconView;
    TextView installDateView;
    TextView sizeView;
    TextView appNameView;
    TextView updatedVersionView;
    TextView currentVersionView;
    Button updateButton;
    Button uninstallButton;
    Button launchButton;
    Toolbar toolbar;

    /**
     * Set once in onCreate from the PackageName extra and read by both background tasks and every
     * click handler, so it must be assigned before either task is started.
     */
    public String packageName;
    public String appListType;
    private PackageManager packageManager;
    /**
     * Used by the uninstall handler to mark the package; it is created in onCreate before any
     * click can reach that handler.
     */
    private PackageListStore listStore;
    /**
     * Written only by loadPermissions on the worker thread; it stays null when that lookup fails,
     * and then no permissions are collected.
     */
    private PackageInfo packageInfo=null;

    /**
     * Used only below Android Q, to keep one entry per permission group, keyed by the group name.
     */
    Map<String, PermissionGroupInfo> permissionGroups = new HashMap<String, PermissionGroupInfo>();
    /**
     * Filled on the worker thread inside the synchronized loadPermissions and copied under the
     * same monitor by the panel click. It holds raw permission names from Q on and permission
     * group names before Q.
     */
    ArrayList<String> permissionNames = new ArrayList<String>();

    /**
     * Drops the package from the found and pending update lists and writes both lists back.
     * remove(Object) takes out only the first match and the loop then breaks, so a package listed
     * twice keeps one entry. Both lists are written back even when nothing matched.
     */
    private void removePackageFromLists(String packageName) {
        PackageListStore localpackageListStore = new PackageListStore(this);
        ArrayList<String> softwareUpdatePackageList = localpackageListStore.getFoundUpdates();

        ArrayList<String> pendingUpdatePackageList = localpackageListStore.getPendingUpdates();

        for (int i = 0; i < softwareUpdatePackageList.size(); i++) {
            if (softwareUpdatePackageList.get(i).equals(packageName)) {
                softwareUpdatePackageList.remove(packageName);
                break;
            }
        }
        localpackageListStore.setFoundUpdates(softwareUpdatePackageList);

        for (int i = 0; i < pendingUpdatePackageList.size(); i++) {
            if (pendingUpdatePackageList.get(i).equals(packageName)) {
                pendingUpdatePackageList.remove(packageName);
                break;
            }
        }
        localpackageListStore.setPendingUpdates(pendingUpdatePackageList);

    }
    /**
     * Asks UpdateFinder, with request code 1, to check the given packages when the store page
     * gives no fixed version. A parsed response shows the first entry's version. An error passes
     * the literal Varies with device to showUpdateStatus, which displays it and compares it with
     * the installed version like any other value.
     */
    private void checkUpdateFromList(Context context, ArrayList<String> packageList) {

        UpdateFinder updateFinder = new UpdateFinder(context, new ResponseCallback() {
            @Override
            public void onErrorObtained(String error, int requestCode) {
                showUpdateStatus("Varies with device");
                System.out.println("updatefound DownLoadAppDetails.onErrorObtained " + error );
            }
            @Override
            public void onResponseObtained(Object obj, int appIndex, boolean appInList) {

                // Only the first parsed entry is read, because the only caller passes a list
                // holding just this screen's package.
                new UpdateParser().parse(obj.toString(), new UpdateParser.UpdateListener() {
                    @Override
                    public void onUpdateFound(ArrayList<AppVersionInfo> applist) {
                        System.out.println("DownLoadAppDetails.onUpdateFound " + applist.get(0).version + " " + applist.get(0).packageName );
                        showUpdateStatus(applist.get(0).version);
                    }
                });
            }
        }, 1);
        updateFinder.setPackageList(packageList);
        updateFinder.findUpdates(new SearchParameters(),false);
    }
    /**
     * Reports the length of the file at publicSourceDir, the base APK, formatted by
     * formatFileSize. Returns null when the package is not installed.
     */
    private String getPackageSize(String pkgname){
        String size=null;
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgname, 0);
            File app_size= new File(ai.publicSourceDir);
            size= formatFileSize(app_size.length());
            System.out.println("this is package name "+ size );
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return size;
    }
    /**
     * Takes the last-modified time of the APK at sourceDir as the install date and formats it as
     * dd/MM/yyyy in the default time zone. Returns null when the package is not installed.
     */
    private String getInstallDate(String pkgname){
        String installDate = null;
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgname, 0);
            String file = ai.sourceDir;
            long createdTimeInMs = new File(file).lastModified();
            installDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date(createdTimeInMs));
            System.out.println("this is package name "+ installDate );
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return installDate;
    }
    /**
     * Scales a byte count by the largest power of 1024 not above it and prints at most one decimal
     * place. digitGroups is floor(log1024(size)): for 1536 it is 1, so 1536/1024 gives 1.5 KB; for
     * 500 it is 0, giving 500 B; for 5,000,000 it is 2, so 4.77 rounds to 4.8 MB. Zero or negative
     * sizes return 0 with no unit.
     */
    public static String formatFileSize(long size){
        if (size <= 0)
            return "0";
        final String[] units = new String[] { "B", "KB", "MB","GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) +" "+ units[digitGroups];
    }
    /**
     * Returns the application icon, or null when the package is not installed, which leaves the
     * image view empty.
     */
    private Drawable getAppIcon(String pkgname){
        Drawable appicon = null;
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgname, PackageManager.GET_META_DATA);
            appicon = pm.getApplicationIcon(ai);
            System.out.println("this is package name "+ appicon );
        } catch
        (PackageManager.NameNotFoundException e)
        {
            System.out.println(e);
        }
        return appicon;
    }
    /**
     * The lookup here only logs a stack trace when the package is missing. The permission task is
     * started either way, and with a missing package it collects nothing.
     */
    private void startPermissionLoad(String packageName){

        PackageManager pm = this.getApplicationContext().getPackageManager();
        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new PermissionLoadTask().execute();
    }

    /**
     * Returns null when the package is not found. The label is read as a String and trimmed.
     */
    private String getAppLabel(String pkgname){
        String applabel = null;
        PackageManager pm = getApplicationContext().getPackageManager();
        try
        {
            ApplicationInfo ai = pm.getApplicationInfo(pkgname, PackageManager.GET_META_DATA);
            applabel = pm.getApplicationLabel(ai).toString();
            applabel = applabel.trim();
            System.out.println("this is package name "+ applabel );
        } catch
        (PackageManager.NameNotFoundException e)
        {
            System.out.println(e);
        }
        return applabel;
    }
    /**
     * Returns versionName, or null when the package is missing. versionName itself can also be
     * null for a package that declares none, and showUpdateStatus reaches its catch branch in that
     * case.
     */
    private String getInstalledVersion(String pkgname) {
        String version = null;
        try
        {
            PackageInfo pi = getPackageManager().getPackageInfo(pkgname, 0);
            version = pi.versionName;
            System.out.println("this is package version "+ version );
        }
        catch
        (PackageManager.NameNotFoundException e)
        {
            System.out.println(e);
        }
        return version;
    }

    /**
     * Runs on the PermissionLoadTask worker and locks the activity, the same monitor the panel
     * click takes. From Q on, every requested permission name is added as is. Below Q, each
     * permission is mapped to its group, and a group is added only once and only when its label
     * has no dot, so three permissions in one group give one entry. A requested permission the
     * system does not know throws NameNotFoundException, which skips just that entry.
     */
    private synchronized void loadPermissions(String packageName){
        System.out.println("size of array refresh "+packageName);
        // Clearing first makes a repeated call start from empty instead of appending to the
        // earlier result.
        permissionGroups.clear();
        permissionNames.clear();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            final String[] requestedPermissions = packageInfo.requestedPermissions;

            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    try {
                        PermissionInfo pi = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            permissionNames.add(pi.name);
                        } else {
                            PermissionGroupInfo pgi = packageManager.getPermissionGroupInfo(pi.group, PackageManager.GET_META_DATA);
                            if (pgi != null && !permissionGroups.containsKey(pi.group) && !pgi.loadLabel(packageManager).toString().contains(".")) {
                                permissionGroups.put(pi.group, pgi);
                                permissionNames.add(pi.group);
                            }
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("size of arrayList refresh "+permissionNames.size());

            }
        }
    }


    /**
     * Reaches only receivers registered with LocalBroadcastManager in this process for this
     * action. The uninstalled extra is always true.
     */
    private void sendUninstallBroadcast() {
        Intent intent = new Intent("com.qsoft.softwareupdate.Uninstall");
        intent.putExtra("uninstalled",true);
        LocalBroadcastManager.getInstance(DownLoadAppDetails.this).sendBroadcast(intent);
    }


    /**
     * Fetches the package's store page with Jsoup on a worker thread and reads the text of the
     * element right after the one whose own text contains Current Version. Any exception,
     * including a timeout after 30 seconds, yields null. A page without that element yields an
     * empty string, and onPostExecute treats the two cases differently.
     */
    private class StorePlayVersionTask extends AsyncTask<Void, String, String>{

        @Override
        protected String doInBackground(Void... voids) {

            try {
                System.out.println("Button package name " + packageName);
                Connection conn= Jsoup.connect(UpdateFinder.getStoreUrl() + "/store/apps/details?id=" + packageName);
                conn.timeout(30000);
                conn.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                conn.referrer("http://www.google.com");
                String newVersions = conn.get().select("div:containsOwn(Current Version)").next().text();

                return newVersions;
            } catch (Exception e) {
                System.out.println("Button Exception "+e);
                return null;

            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(String newVersions) {
            super.onPostExecute(newVersions);
            ArrayList<String> pkgList = new ArrayList<String>();
            pkgList.add(packageName);
            // A real version string goes to showUpdateStatus. The device-dependent marker switches
            // to the UpdateFinder lookup for this one package. An empty string and null are
            // handled below.
            if (newVersions != null && !newVersions.isEmpty()) {
                if (newVersions.equalsIgnoreCase("Varies with device"))
                    checkUpdateFromList(DownLoadAppDetails.this, pkgList);
                else
                    showUpdateStatus(newVersions);

            } else if (newVersions != null) {
                // A page without a version is treated as nothing to update. The package is
                // dropped from both stored lists and the update button is made unclickable. A
                // failed fetch (null) leaves the lists and the button as they were.
                removePackageFromLists(packageName);
                updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                updateButton.setBackground(getResources().getDrawable(R.drawable.round_button_change));
                updateButton.setClickable(false);
            }
        }
    }

    /**
     * Only moves loadPermissions off the main thread. Nothing is refreshed on completion, because
     * the result is read later from permissionNames when the panel is tapped.
     */
    private class PermissionLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... information){
            loadPermissions(packageName);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Null or empty input changes nothing. Otherwise the available version is shown and compared
     * with the installed versionName by exact string equality. Installed 2.1.0 against 2.1.0 marks
     * the app current, drops it from both update lists and disables the button, while 2.1 against
     * 2.1.0 counts as different and sets the update label. If the installed version is null,
     * equals throws and the catch branch treats the app as current.
     */
    private void showUpdateStatus(String newVersions){

        if(newVersions!=null && !newVersions.isEmpty()) {
            updatedVersionView.setText("Available Version : " + newVersions);
            System.out.println("Button online " + newVersions);
            String oldVersion = getInstalledVersion(packageName);
            System.out.println("Button old version " + oldVersion);
            System.out.println("Button new Version " + newVersions);
            try {
                if (getInstalledVersion(packageName).equals(newVersions)) {
                    removePackageFromLists(packageName);
                    updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                    updateButton.setClickable(false);
                    updateButton.setBackground(getResources().getDrawable(R.drawable.round_button_change));
                    System.out.println("Button lunch .....");
                } else {
                    updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdate));
                    System.out.println("Button update  .....");
                }
            } catch (Exception e) {
                removePackageFromLists(packageName);
                updateButton.setText(getApplicationContext().getResources().getString(R.string.buttonUpdatechange));
                updateButton.setClickable(false);
                updateButton.setBackground(getResources().getDrawable(R.drawable.round_button_change));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode , Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // 75: uninstall request, 76: Play Store update request
        if (requestCode == 75) {
            System.out.println("here is uninstall  >>11");;
            // Only a confirmed uninstall reports back. The caller receives isUninstalled, the
            // tracker and local receivers are told, and the screen closes because its package is
            // gone. A cancelled uninstall leaves everything as it was.
            if (resultCode == Activity.RESULT_OK) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("isUninstalled",true);
                setResult(Activity.RESULT_OK,returnIntent);
                Toast.makeText(DownLoadAppDetails.this, "Uninstall finished", Toast.LENGTH_SHORT).show();
                UninstallTracker.onUninstalled(DownLoadAppDetails.this);
                sendUninstallBroadcast();
                finish();

            }
        }
        // This runs for any result code the store returns. The installed version is read again,
        // the store check runs again, and the caller receives isFromUpdate. The web-page fallback
        // in the update handler is started without a result, so it never reaches here.
        if (requestCode == 76) {
            currentVersionView.setText("Current Version : "+getInstalledVersion(packageName));
            new StorePlayVersionTask().execute();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isFromUpdate",true);
            setResult(Activity.RESULT_OK,returnIntent);


        }

    }

    /**
     * Adds only a log line to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("here is backpressed 123 ");
    }

    /**
     * Order matters here. The views and packageManager are assigned before startPermissionLoad and
     * StorePlayVersionTask, because the worker reads packageManager and the store result writes to
     * updateButton.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadedappdetails_new);
        toolbar=findViewById(R.id.toolbar_main);
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("back");

        listStore = new PackageListStore(this);

        LinearLayout bannerView = this.findViewById(R.id.adsbanner);
        bannerView.addView(AdsHandler.getInstance().getBannerView(this));
        RelativeLayout appPanel =findViewById(R.id.relativeLayout);
        appIconView=findViewById(R.id.appImageIcon1);
        appNameView=findViewById(R.id.appName);
        currentVersionView=findViewById(R.id.currentversion);
        updatedVersionView=findViewById(R.id.updatedVersion);
        installDateView=findViewById(R.id.Installdate);
        sizeView=findViewById(R.id.size);
        updateButton=findViewById(R.id.updateLunchButton);
        uninstallButton=findViewById(R.id.buttonUninstall);
        launchButton=findViewById(R.id.buttonLaunch);
        packageManager = getApplicationContext().getPackageManager();

        // The caller must pass PackageName and type. Every click handler calls equalsIgnoreCase on
        // appListType, so the type extra may not be null.
        packageName =getIntent().getStringExtra("PackageName");
        appListType =getIntent().getStringExtra("type");
        System.out.println("DownLoadAppDetails.onCreate"+appListType);
        System.out.println("this is package "+packageName);
        // Each getter returns null for a package that is not installed. The icon and name then
        // stay empty, and the prefixed fields end in the text null.
        appIconView.setImageDrawable(getAppIcon(packageName));
        appNameView.setText(getAppLabel( packageName));
        currentVersionView.setText("Current Version : "+ getInstalledVersion(packageName));
        installDateView.setText("Installation Date :" +  getInstallDate(packageName));
        sizeView.setText(getPackageSize(packageName));
        startPermissionLoad(packageName);
        new StorePlayVersionTask().execute();

        // The list type picks which analytics event is logged. An unknown type logs nothing, but
        // the uninstall still goes ahead.
        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(appListType.equalsIgnoreCase("Downloaded Apps")){
                    System.out.println("DownloadedAppListViewAdapter.onClick Download");
                    AppAnalytics.logEvent(getApplicationContext(), "Downloaded_Apps_App_List_click_Uninstall");
                }else if(appListType.equalsIgnoreCase("System Apps")){
                    System.out.println("DownloadedAppListViewAdapter.onClick Syatem");
                    AppAnalytics.logEvent(getApplicationContext(), "System_Apps_App_List_click_Uninstall");
                }else if(appListType.equalsIgnoreCase("Update Found")){
                    AppAnalytics.logEvent(getApplicationContext(), "All_Pending_UpdateApps_App_List_click_Uninstall");
                }
                // The mark is stored before the delete screen opens, so it is in place whether or
                // not the user confirms.
                listStore.markForUninstall(packageName);
                System.out.println("here is uninstall  >>" + packageName);
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                // Asks the uninstaller to return a result code, which onActivityResult checks for
                // RESULT_OK.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent, 75);
            }

        });
        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(appListType.equalsIgnoreCase("Downloaded Apps")){
                    System.out.println("DownloadedAppListViewAdapter.onClick Download");
                    AppAnalytics.logEvent(getApplicationContext(), "Downloaded_Apps_App_List_click_Launch");
                }else if(appListType.equalsIgnoreCase("System Apps")){
                    System.out.println("DownloadedAppListViewAdapter.onClick Syatem");
                    AppAnalytics.logEvent(getApplicationContext(), "System_Apps_App_List_click_Launch");
                }else if(appListType.equalsIgnoreCase("Update Found")){
                    AppAnalytics.logEvent(getApplicationContext(), "All_Pending_UpdateApps_App_List_click_Launch");
                }
                PackageManager manager = getPackageManager();
                try {
                    // A package with no launcher activity gives a null intent. This is turned into
                    // NameNotFoundException and swallowed, so the tap does nothing visible.
                    Intent intent = manager.getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {

                }
                System.out.println("Button ready to lunch");
            }

        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts only while the button text equals Update. With any other label
                // the tap is ignored.
                if(updateButton.getText().equals("Update")) {
                    if(appListType.equalsIgnoreCase("Downloaded Apps")){
                        System.out.println("DownloadedAppListViewAdapter.onClick Download"+ appListType );
                        AppAnalytics.logEvent(getApplicationContext(), "Downloaded_Apps_App_List_click_Update");
                    }else if(appListType.equalsIgnoreCase("System Apps")){
                        System.out.println("DownloadedAppListViewAdapter.onClick Syatem"+ appListType );
                        AppAnalytics.logEvent(getApplicationContext(), "System_Apps_App_List_click_Update");
                    }else if(appListType.equalsIgnoreCase("Update Found")){
                        System.out.println("DownloadedAppListViewAdapter.onClick Syatem"+ appListType );
                        AppAnalytics.logEvent(getApplicationContext(), "All_Pending_UpdateApps_App_List_click_Update");
                    }
                    try {
                        // The store app is opened for a result so that returning from it triggers
                        // the refresh in onActivityResult. With no store app installed, the web
                        // page opens instead without a result.
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), 76);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }

                }
            }

        });

        appPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(appListType.equalsIgnoreCase("Downloaded Apps")){
                    System.out.println("DownloadedAppListViewAdapter.onClick Download"+ appListType );
                    AppAnalytics.logEvent(getApplicationContext(), "Downloaded_Apps_App_List_click_View");
                }else if(appListType.equalsIgnoreCase("System Apps")){
                    System.out.println("DownloadedAppListViewAdapter.onClick Syatem"+ appListType );
                    AppAnalytics.logEvent(getApplicationContext(), "System_Apps_App_List_click_View");
                }else if(appListType.equalsIgnoreCase("Update Found")){
                    System.out.println("DownloadedAppListViewAdapter.onClick Syatem"+ appListType );
                    AppAnalytics.logEvent(getApplicationContext(), "All_Pending_UpdateApps_App_List_click_view");
                }
                // The permission screen opens only when something was collected. Otherwise a toast
                // is shown. A tap while the load runs waits for it to finish and takes a copy.
                ArrayList<String> names;
                synchronized (DownLoadAppDetails.this) {
                    names = new ArrayList<String>(permissionNames);
                }
                if(names.size()>0) {
                    Intent mIntent = new Intent(DownLoadAppDetails.this, PermissionPromptActivity.class);
                    mIntent.putExtra("permissionList" , names);
                    startActivity(mIntent);
                }else
                {
                    Toast.makeText(DownLoadAppDetails.this,"No Permission!!",Toast.LENGTH_SHORT).show();
                }

            }
        });

        AdsHandler.getInstance().showFullAds(this, false);


    }

    /**
     * The toolbar up arrow, enabled in onCreate, simply finishes. A result set earlier by
     * onActivityResult is still delivered to the caller.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
