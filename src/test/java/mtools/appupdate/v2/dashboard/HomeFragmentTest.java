/*
 * Robolectric tests of the Home tab, the list screen it opens and the alarm-driven update check.
 * Each test installs fake apps in the shadow package manager. It may also start a local
 * StandInStore from a tab-separated package/version file and point the "store.url" system property
 * at it. It then drives HomeFragment inside a bare AppCompatActivity, UpdateForDownLoadedApp and
 * MyAlarmReceiver, checking views, started intents and the PackageListStore preferences.
 * Background results are awaited with waitFor. newProcess and stopStore reset the state shared
 * between tests.
 */
package mtools.appupdate.v2.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.qsoft.softwareupdate.R;
import com.sun.net.httpserver.HttpServer;
import engine.app.utils.Utils;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import mtools.appupdate.DownLoadAppDetails;
import mtools.appupdate.PackageListStore;
import mtools.appupdate.UpdateForDownLoadedApp;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import receiver.MyAlarmReceiver;
import store.StandInStore;

/** The Home tab's cards, the app lists they open and the background update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Holds the fake package files; JUnit deletes them after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preferences the app code writes, so tests can assert on the policy flag and
     * the pending and found update lists.
     */
    private final PackageListStore prefs = new PackageListStore(ctx);
    /**
     * Set only by showHome; tests that call only openList leave it null.
     */
    private ActivityController<AppCompatActivity> host;
    private View home;
    /**
     * Null unless startStore ran, which is why stopStore checks it.
     */
    private StandInStore store;

    @Before
    public void newProcess() throws Exception { // no dashboard has set up Utils
        // Static fields outlive one test, so the field is nulled through reflection; setAccessible
        // lets it be written whatever its declared access.
        Field appContext = Utils.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
    }

    @After
    public void stopStore() {
        // Cleared so a later test that starts no store cannot reach this test's stopped port.
        System.clearProperty("store.url");
        if (store != null) store.stop();
    }

    /** A fake app whose package file has the given size. */
    private void install(String pkg, String version, boolean system, int bytes) throws Exception {
        File apk = tmp.newFile(pkg);
        // The file length is what the lists show as size: 1536 bytes gives "1.5 KB" and 2048 gives
        // "2 KB" in listsShowInstalledAppsAndOpenDetails.
        Files.write(apk.toPath(), new byte[bytes]);
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = version;
        ApplicationInfo ai = pi.applicationInfo = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = "App " + pkg;
        // FLAG_SYSTEM decides whether the app is expected under System Apps or Downloaded Apps.
        ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ai.sourceDir = ai.publicSourceDir = apk.getPath();
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        // Gives every app an icon, so row can assert that each row's ImageView has a drawable.
        shadowOf(ctx.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(0xff0000ff));
    }

    private void startStore(String tsv) throws Exception {
        File data = tmp.newFile();
        Files.write(data.toPath(), tsv.getBytes("UTF-8"));
        // Port 0 lets the server pick a free port; getUrl reports the port actually bound.
        store = StandInStore.start(0, data.getPath());
        System.setProperty("store.url", store.getUrl());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds 20 ms apart, about 5 seconds; idling the main looper each round runs
        // callbacks that background work posted there.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private void showHome() {
        // setup runs create, start and resume, and commitNow attaches the fragment synchronously,
        // so its views exist once this returns.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment()).commitNow();
        // The root of any fragment view is the whole window, so every card can be found from it.
        home = host.get().findViewById(R.id.pending_update_layout).getRootView();
    }

    private String tap(int card) {
        home.findViewById(card).performClick();
        // getNextStartedActivity consumes the intent, so each tap sees only what its own click
        // started; null means the click launched nothing.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        return started == null ? null : started.getStringExtra("_data");
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private UpdateForDownLoadedApp openList(Intent intent) {
        return Robolectric.buildActivity(UpdateForDownLoadedApp.class, intent).setup().get();
    }

    private String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build a fresh row for each call.
        View row = list.getAdapter().getView(position, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.row_icon)).getDrawable());
        return text(row, id);
    }

    @Test
    public void cardsOpenListsAfterPrivacyPrompt() {
        showHome();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the pending card is expected to start nothing and show the
        // internetConnetion toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(tap(R.id.pending_update_layout));
        assertEquals(ctx.getString(R.string.internetConnetion), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);

        // Policy not yet accepted, so the tap is expected to show the privacy prompt rather than
        // open a list.
        assertNull(tap(R.id.downlaod_apps_layout));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.deny_permission).performClick();
        assertFalse(prompt.isShowing());
        // Denying closes the prompt without storing acceptance, so the next tap must prompt again.
        assertFalse(prefs.isPolicyAccepted());

        assertNull(tap(R.id.downlaod_apps_layout));
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Allowing both launches the list that was asked for and stores the acceptance.
        prompt.findViewById(R.id.allow_permission).performClick();
        assertEquals("Downloaded Apps", shadowOf(host.get()).getNextStartedActivity().getStringExtra("_data"));
        assertTrue(prefs.isPolicyAccepted());

        assertEquals("System Apps", tap(R.id.system_apps_layout));
        assertEquals("Update Found", tap(R.id.pending_update_layout));
        // Once accepted, cards open their lists directly: the latest dialog is still the earlier
        // prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void listsShowInstalledAppsAndOpenDetails() throws Exception {
        install("com.a.notes", "1.2", false, 1536);
        // One user app and one system app, so each list is expected to hold one row.
        install("com.android.dialer", "9", true, 2048);
        Intent intent = new Intent(ctx, UpdateForDownLoadedApp.class);

        // The same intent is reused; the second putExtra replaces "_data" for the System Apps
        // list.
        UpdateForDownLoadedApp downloaded = openList(intent.putExtra("_data", "Downloaded Apps"));
        assertEquals("Downloaded Apps", ((Toolbar) downloaded.findViewById(R.id.toolbar_main)).getTitle());
        ListView list = downloaded.findViewById(R.id.app_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("App com.a.notes", row(list, 0, R.id.row_name));
        assertEquals("1.2", row(list, 0, R.id.row_version));
        assertEquals("1.5 KB", row(list, 0, R.id.row_size));
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(downloaded).getNextStartedActivity();
        assertEquals(DownLoadAppDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("com.a.notes", details.getStringExtra("PackageName"));
        assertEquals("Downloaded Apps", details.getStringExtra("type"));

        list = openList(intent.putExtra("_data", "System Apps")).findViewById(R.id.app_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("App com.android.dialer", row(list, 0, R.id.row_name));
        assertEquals("2 KB", row(list, 0, R.id.row_size));
    }

    @Test
    public void updateFoundListsChangedAppsAndReloadsOnUninstall() throws Exception {
        install("com.a.old", "1.0", false, 10);
        install("com.a.same", "3.1", false, 10);
        // com.a.old has a newer store version (2.0), com.a.same an equal one and com.a.unknown
        // none (the store answers 404), so only com.a.old should be listed.
        install("com.a.unknown", "1.0", false, 10);
        startStore("com.a.old\t2.0\ncom.a.same\t3.1\n");

        UpdateForDownLoadedApp activity = openList(new Intent(ctx, UpdateForDownLoadedApp.class).putExtra("_data", "Update Found"));
        TextView message = activity.findViewById(R.id.list_message);
        // The message shows the checking text until the background check finishes.
        assertEquals(ctx.getString(R.string.checking_updates), message.getText().toString());
        ListView list = activity.findViewById(R.id.app_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("App com.a.old", row(list, 0, R.id.row_name));
        assertEquals(View.GONE, message.getVisibility());
        assertEquals("[com.a.old]", prefs.getFoundUpdates().toString());

        shadowOf(ctx.getPackageManager()).deletePackage("com.a.old");
        // The package is removed before the broadcast, so the reload is expected to find nothing,
        // show no_update_found and clear the found list.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("com.qsoft.softwareupdate.Uninstall"));
        waitFor(() -> message.getText().toString().equals(ctx.getString(R.string.no_update_found)));
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(prefs.getFoundUpdates().isEmpty());
    }

    @Test
    public void alarmAndUpdateListFillHomeCountsAndIcons() throws Exception {
        for (int i = 0; i < 6; i++) {
            install("com.a.app" + i, "1.0", false, 10);
        }
        install("com.android.phone", "1", true, 10);
        // Store versions: app0 and app1 2.0 and app2 1.1 are newer than 1.0; app3 is equal; app4
        // and app5 are absent. That makes 3 pending updates.
        startStore("com.a.app0\t2.0\ncom.a.app1\t2.0\ncom.a.app2\t1.1\ncom.a.app3\t1.0\n");
        showHome();

        // The receiver is called directly, with no AlarmManager involved.
        new MyAlarmReceiver().onReceive(ctx, new Intent(ctx, MyAlarmReceiver.class));
        waitFor(() -> prefs.getPendingUpdates().size() == 3);
        // The pause and resume cycle is what the test relies on for the home counts and icons to
        // be redrawn from the new preferences.
        host.pause().resume();
        assertNotNull(((ImageView) home.findViewById(R.id.app_icon3)).getDrawable());
        assertEquals(View.GONE, home.findViewById(R.id.app_icon4).getVisibility());
        // With 3 pending apps the third icon is filled while the fourth icon and text2 stay
        // hidden.
        assertEquals(View.GONE, home.findViewById(R.id.text2).getVisibility());
        assertEquals("6 downloaded apps found", text(home, R.id.dwnld_text));
        assertEquals("1 system apps found", text(home, R.id.system_text));

        // Set directly so the card click opens the list without the prompt.
        prefs.setPolicyAccepted(true);
        home.findViewById(R.id.pending_update_layout).performClick();
        openList(shadowOf(host.get()).getNextStartedActivity());
        waitFor(() -> prefs.getFoundUpdates().size() == 3);
        // Opening Update Found moves all three apps from pending to found.
        assertTrue("found apps leave the pending list", prefs.getPendingUpdates().isEmpty());
        host.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.app_icon4).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.text2).getVisibility());

        store.stop();
        // Now app0 (already found) and app3 are newer. app1 and app2 are absent, so the next check
        // is expected to leave only com.a.app3 pending.
        startStore("com.a.app0\t2.0\ncom.a.app3\t2.0\n");
        new MyAlarmReceiver().onReceive(ctx, new Intent(ctx, MyAlarmReceiver.class));
        waitFor(() -> prefs.getPendingUpdates().toString().equals("[com.a.app3]"));
        host.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.app_icon4).getVisibility());
    }

    @Test
    public void aStoreAnswerThatIsNoVersionListIsAStoreError() throws Exception {
        install("com.a.old", "1.0", false, 10);
        // Answers every path with HTTP 200 and an HTML page, like a Wi-Fi sign-in portal, so the
        // reply has no version list.
        HttpServer signIn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        signIn.createContext("/", exchange -> {
            byte[] page = "<html>Sign in to use this Wi-Fi</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        signIn.start();
        try {
            System.setProperty("store.url", "http://127.0.0.1:" + signIn.getAddress().getPort());
            // Seeded so the test can see the failing check clear the stale entry.
            prefs.setPendingUpdates(new ArrayList<>(List.of("com.a.old")));
            new MyAlarmReceiver().onReceive(ctx, new Intent(ctx, MyAlarmReceiver.class));
            waitFor(() -> prefs.getPendingUpdates().isEmpty());

            TextView message = openList(new Intent(ctx, UpdateForDownLoadedApp.class)
                    .putExtra("_data", "Update Found")).findViewById(R.id.list_message);
            // The list screen is expected to show no_update_found rather than treat the page as
            // updates.
            waitFor(() -> message.getText().toString().equals(ctx.getString(R.string.no_update_found)));
        } finally {
            // In finally so the port is released even when an assertion fails.
            signIn.stop(0);
        }
    }
}
