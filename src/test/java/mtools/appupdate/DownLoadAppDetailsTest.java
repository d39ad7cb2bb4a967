/*
 * Robolectric tests for the DownLoadAppDetails activity, which shows one installed package's
 * details, asks a store server for that package's newest version, and offers update, uninstall,
 * launch and permission actions. Each test first calls store(), which writes a tab-separated data
 * file, starts a StandInStore server on it and publishes its URL in the store.url system property.
 * open() then installs a package in the shadow package manager and builds the activity for it.
 * Version lookups finish off the main thread, so await() polls the main looper until the expected
 * text appears. tearDown stops the server and clears the property after each test.
 */
package mtools.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.qsoft.softwareupdate.R;
import engine.app.request.params.SearchParameters;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import store.StandInStore;
import updatefinder.UpdateParser;
import updatefinder.network.*;

@RunWith(RobolectricTestRunner.class)
public class DownLoadAppDetailsTest {
    /**
     * Gives each test fresh files for the store data and the APK files, and deletes them after the
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by store(). tearDown calls stop() on it without a null check, so every test calls
     * store() before anything else, even with no lines.
     */
    private StandInStore store;

    @After public void tearDown() {
        store.stop();
        System.clearProperty("store.url");
    }

    /**
     * Each argument becomes one line of the data file: a package name, a tab and a version, with
     * an optional third column. With no arguments the file is empty.
     */
    private void store(String... lines) throws Exception {
        File data = tmp.newFile();
        Files.write(data.toPath(), Arrays.asList(lines));
        store = StandInStore.start(0, data.getPath());
        // The code under test finds the server through this property. tearDown clears it so later
        // tests do not reach a stopped server.
        System.setProperty("store.url", store.getUrl());
    }

    /**
     * Installs com.example.notes with the given version and requested permissions, backed by a
     * real file. It then opens the details screen for it the way the downloaded-apps list does.
     */
    private DownLoadAppDetails open(String version, String... permissions) throws Exception {
        File apk = tmp.newFile();
        // 1536 zero bytes is 1.5 × 1024, which the size row is expected to show as "1.5 KB".
        Files.write(apk.toPath(), new byte[1536]);
        // The install-date assertion expects this file timestamp in the same day/month/year form,
        // so the row is driven by the APK's modification time.
        apk.setLastModified(new java.text.SimpleDateFormat("dd/MM/yyyy").parse("02/01/2020").getTime());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = version;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        // Both source paths point at the temp file, so the size and timestamp set above are seen
        // whichever path the activity reads.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(app, DownLoadAppDetails.class)
                .putExtra("PackageName", info.packageName).putExtra("type", "Downloaded Apps");
        // setup() takes the activity through create, start and resume, so its views are filled and
        // the version lookup has begun.
        return Robolectric.buildActivity(DownLoadAppDetails.class, intent).setup().get();
    }

    /**
     * Tries at most 200 times with 50 ms between tries, about 10 s. Each try idles the main
     * looper, so that results posted from background threads are delivered. If the condition is
     * still false at the end, the test fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test public void newerStoreVersionShowsDetailsAndUpdateOpensStore() throws Exception {
        store("com.example.notes\t2.1.0");
        DownLoadAppDetails a = open("2.0.0");
        assertNotNull(a.appIconView.getDrawable());
        assertEquals("Notes", text(a, R.id.appName));
        assertEquals("Current Version : 2.0.0", text(a, R.id.currentversion));
        assertEquals("Installation Date :02/01/2020", text(a, R.id.Installdate));
        assertEquals("1.5 KB", text(a, R.id.size));
        // The available version arrives from the asynchronous lookup, so the test waits for it
        // instead of asserting right after setup.
        await(() -> text(a, R.id.updatedVersion).equals("Available Version : 2.1.0"));
        assertEquals("Update", text(a, R.id.updateLunchButton));
        a.updateButton.performClick();
        assertEquals("market://details?id=com.example.notes",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    /**
     * The first half checks that a matching store version shows "Up to date", makes the button
     * unclickable and removes the package from the saved found-updates list. The second half
     * checks that a failed lookup leaves the button and the list as they were.
     */
    @Test public void sameVersionLeavesNoUpdateStateAndAnUnreachableStoreChangesNothing() throws Exception {
        store("com.example.notes\t2.0.0");
        // Seeds the saved list so the test can see the activity remove the package from it.
        new PackageListStore(app).setFoundUpdates(new ArrayList<>(List.of("com.example.notes")));
        DownLoadAppDetails same = open("2.0.0");
        await(() -> text(same, R.id.updateLunchButton).equals("Up to date"));
        assertFalse(same.updateButton.isClickable());
        assertEquals(List.of(), new PackageListStore(app).getFoundUpdates());
        // With the server stopped, the next lookup fails.
        store.stop();
        new PackageListStore(app).setFoundUpdates(new ArrayList<>(List.of("com.example.notes")));
        DownLoadAppDetails down = open("2.0.0");
        // A failed lookup changes no text that could be waited for. Instead the test waits until
        // AsyncTask's shared pool has no running or queued task, then idles once more to deliver
        // anything those tasks posted.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        await(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update", text(down, R.id.updateLunchButton));
        assertTrue(down.updateButton.isClickable());
        assertEquals(List.of("com.example.notes"), new PackageListStore(app).getFoundUpdates());
    }

    /**
     * When the store line carries the "Varies with device" column, the test still expects the
     * version 3.0.2 and an Update button. The test name credits the update finder with supplying
     * that version.
     */
    @Test public void variesWithDeviceTakesVersionFromUpdateFinder() throws Exception {
        store("com.example.notes\t3.0.2\tVaries with device");
        DownLoadAppDetails a = open("3.0.0");
        await(() -> text(a, R.id.updatedVersion).equals("Available Version : 3.0.2"));
        assertEquals("Update", text(a, R.id.updateLunchButton));
    }

    /**
     * Uninstall succeeds when the system returns RESULT_OK. The activity then finishes with
     * isUninstalled set, shows a toast and sends one local broadcast. It removes only this package
     * from the found and pending update lists, so com.example.weather stays.
     */
    @Test public void uninstallOkFinishesBroadcastsAndDropsPackage() throws Exception {
        store("com.example.notes\t2.1.0");
        PackageListStore lists = new PackageListStore(app);
        lists.setFoundUpdates(new ArrayList<>(List.of("com.example.notes", "com.example.weather")));
        lists.setPendingUpdates(new ArrayList<>(List.of("com.example.notes")));
        List<Intent> broadcasts = new ArrayList<>();
        // Counts the local broadcasts sent with the uninstall action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { broadcasts.add(i); }
        }, new IntentFilter("com.qsoft.softwareupdate.Uninstall"));
        DownLoadAppDetails a = open("2.0.0");
        // Waits for the version lookup to settle first, so the list contents checked at the end
        // are not changed by a late lookup result.
        await(() -> text(a, R.id.updateLunchButton).equals("Update") && !text(a, R.id.updatedVersion).isEmpty());
        a.uninstallButton.performClick();
        // Uninstall is started for a result, with a package: URI naming the app.
        Intent delete = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("package:com.example.notes", delete.getDataString());
        // Plays the system uninstaller reporting success back to the activity.
        shadowOf(a).receiveResult(delete, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isUninstalled", false));
        assertEquals("Uninstall finished", ShadowToast.getTextOfLatestToast());
        assertEquals(1, broadcasts.size());
        assertEquals(List.of("com.example.weather"), lists.getFoundUpdates());
        assertEquals(List.of(), lists.getPendingUpdates());
    }

    /**
     * The store data is empty here. Only the launch button is under test.
     */
    @Test public void launchStartsTheAppsLaunchIntent() throws Exception {
        store();
        DownLoadAppDetails a = open("2.0.0");
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        // The launcher activity is registered after the screen opened. The launch intent must
        // therefore be resolved when the button is clicked, not when the screen is created.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        a.launchButton.performClick();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test public void panelListsPermissionsOrSaysNone() throws Exception {
        store();
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        // Registers the permission's info so the package manager knows the permission the package
        // requests.
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
        DownLoadAppDetails a = open("2.0.0", camera.name);
        // Permission names are gathered asynchronously, so the test waits for the one requested
        // permission.
        await(() -> a.permissionNames.size() == 1);
        a.findViewById(R.id.relativeLayout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Builds the screen the panel click started, to check that it lists exactly the one
        // permission and that its OK button closes it.
        PermissionPromptActivity prompt = Robolectric.buildActivity(PermissionPromptActivity.class, next).setup().get();
        RecyclerView rows = prompt.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getChildCount());
        assertEquals(camera.name, ((TextView) rows.getChildAt(0)).getText().toString());
        prompt.findViewById(R.id.ok_btn).performClick();
        assertTrue(prompt.isFinishing());

        // With no permissions given, requestedPermissions is an empty array. The panel click then
        // shows a toast instead of opening the list.
        DownLoadAppDetails none = open("2.0.0");
        none.findViewById(R.id.relativeLayout).performClick();
        assertEquals("No Permission!!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Drives UpdateFinder directly with one package the store knows and one it does not. Each must
     * be answered exactly once, in list order.
     */
    @Test public void updateFinderAnswersEachPackageOnce() throws Exception {
        store("com.example.notes\t2.1.0");
        List<String> answers = new ArrayList<>();
        UpdateFinder finder = new UpdateFinder(app, new ResponseCallback() {
            @Override public void onErrorObtained(String error, int requestCode) { answers.add("error " + requestCode); }
            @Override public void onResponseObtained(Object obj, int index, boolean inList) {
                // Parses the raw response and records the index, the first entry's version and the
                // inList flag.
                new UpdateParser().parse(obj.toString(), l -> answers.add(index + " " + l.get(0).version + " " + inList));
            }
        }, 7);
        finder.setPackageList(new ArrayList<>(List.of("com.example.notes", "com.example.unknown")));
        finder.findUpdates(new SearchParameters(), true);
        await(() -> answers.size() == 2);
        // The known package answers at index 0 with the store version. The unknown one produces an
        // error carrying the request code 7 that was passed to the constructor.
        assertEquals(List.of("0 2.1.0 true", "error 7"), answers);
    }
}
