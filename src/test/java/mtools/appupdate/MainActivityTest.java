/*
 * Robolectric tests of the MainActivity dashboard: its six list rows, eight toolbar menu entries,
 * back-exit dialog, and the launcher entry running in a fresh process. They also open the
 * UpgradeActivity and UpdateForPhoneOS screens. The helpers turn a row click or a menu action into
 * the intent the activity started, read from its shadow. next() returns null when nothing was
 * started, which the tests use to show that an action started nothing.
 */
package mtools.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.qsoft.softwareupdate.R;

import engine.app.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The list's context is the activity, so the started intent is read from that activity's
     * shadow.
     */
    private static Intent row(ListView rows, int position) {
        shadowOf(rows).performItemClick(position);
        return next((Activity) rows.getContext());
    }

    /**
     * performIdentifierAction runs the item as if the user had chosen it from the toolbar menu.
     */
    private static Intent item(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(id, 0);
        return next(a);
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void sixRowsDoTheirCases() {
        MainActivity a = start();
        ListView rows = a.findViewById(R.id.gridViewDashboard);
        assertEquals(6, rows.getCount());
        String[] lists = {"Update Found", "Downloaded Apps", "System Apps"};
        for (int i = 0; i < 3; i++) {
            Intent list = row(rows, i);
            assertEquals(UpdateForDownLoadedApp.class.getName(), target(list));
            assertEquals(lists[i], list.getStringExtra("_data"));
        }
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, row(rows, 3).getAction());
        assertEquals(ActivitySetting.class.getName(), target(row(rows, 4)));
        assertEquals(a.getString(R.string.more_apps_url), row(rows, 5).getDataString());

        // A null active network stands for being offline.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(row(rows, 0));
        assertEquals(a.getString(R.string.internetConnetion), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsDoTheirActions() {
        MainActivity a = start();
        assertEquals(8, ((Toolbar) a.findViewById(R.id.toolbar_main)).getMenu().size());
        // The share item starts a chooser. The share intent itself is in its EXTRA_INTENT, with
        // text made of the store details URL followed by the package name.
        Intent share = item(a, R.id.shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.store_details_url) + a.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("mailto:" + a.getString(R.string.feedback_email), item(a, R.id.feedback).getDataString());
        assertEquals("market://details?id=" + a.getPackageName(), item(a, R.id.rateapp).getDataString());
        assertEquals(a.getString(R.string.more_apps_url), item(a, R.id.moreapp).getDataString());
        assertEquals(UpgradeActivity.class.getName(), target(item(a, R.id.upgrade)));
        assertEquals(ActivitySetting.class.getName(), target(item(a, R.id.setting)));

        // Picking entry 3 of the 10 language names saves position 3, sets the locale to "fr", and
        // restarts MainActivity while finishing this one. DashboardTest maps the same position to
        // "fr".
        item(a, R.id.changelanguage);
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(10, names.getCount());
        shadowOf(names).performItemClick(3);
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), target(next(a)));
        assertEquals(3, new PackageListStore(a).getLanguagePosition());
        assertEquals("fr", a.getResources().getConfiguration().locale.getLanguage());

        // A fresh activity is needed because the first one is already finishing. Exit starts
        // nothing and finishes it.
        MainActivity b = start();
        assertNull(item(b, R.id.exitapp));
        assertTrue(b.isFinishing());
    }

    /**
     * Sends a full Back press, key down and then key up. Then it presses the given dialog button
     * and idles so that work the button posts is run.
     */
    private static void backThenPress(Activity a, int button) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("Back leaves closing to the dialog", a.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backExitDialogOpensMoreAppsOrFinishes() {
        MainActivity a = start();
        engine.app.providers.AdUtils.setLaunchCount(a, 3); // the bundled config's exit ad start
        // The negative button opens the more-apps URL. A second Back with the positive button
        // finishes the activity.
        backThenPress(a, DialogInterface.BUTTON_NEGATIVE);
        // The exit-ad request is seen only in the log the ad layer writes under this tag.
        assertTrue("Back asks for the exit ad", ShadowLog.getLogsForTag("StandInAds").stream()
                .anyMatch(log -> log.msg.endsWith("show test-facebook-exit")));
        assertEquals(a.getString(R.string.more_apps_url), next(a).getDataString());
        backThenPress(a, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void upgradeAndPhoneOsScreensOpen() {
        UpgradeActivity u = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertEquals(u.getString(R.string.upgrade_nam),
                ((Toolbar) u.findViewById(R.id.toolbar_upgrade)).getTitle().toString());
        assertEquals(1, ((ViewGroup) u.findViewById(R.id.adsdashboard)).getChildCount());
        shadowOf(u).clickMenuItem(android.R.id.home);
        assertTrue(u.isFinishing());

        UpdateForPhoneOS p = Robolectric.buildActivity(UpdateForPhoneOS.class).setup().get();
        TextView text = (TextView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(p.getString(R.string.phone_os_text), text.getText().toString());
    }

    @Test
    public void launcherEntryAloneOpensDownloadedApps() throws Exception {
        // Resetting the static field to null means MainActivity and the list screen must work
        // without it having been set.
        Field appContext = Utils.class.getDeclaredField("appContext"); // a new process: no dashboard ran
        appContext.setAccessible(true);
        appContext.set(null, null);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.a.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        // Only publicSourceDir is set, to a real empty temp file.
        notes.applicationInfo.publicSourceDir = File.createTempFile("notes", ".apk").getPath();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(notes);

        // Confirms that the manifest lists MainActivity as a launcher entry before starting it
        // that way.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        assertTrue(app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(entry -> entry.activityInfo.name.equals(MainActivity.class.getName())));
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                launcher.setClassName(app, MainActivity.class.getName())).setup().get();
        // Row 1 is the downloaded-apps list. The intent it starts is built into the list screen,
        // which should show the one installed package.
        ListView apps = Robolectric.buildActivity(UpdateForDownLoadedApp.class,
                row(home.findViewById(R.id.gridViewDashboard), 1)).setup().get().findViewById(R.id.app_list);
        assertEquals(1, apps.getCount());
        assertEquals("com.a.notes", ((AppInfo) apps.getItemAtPosition(0)).getPackageName());
    }
}
