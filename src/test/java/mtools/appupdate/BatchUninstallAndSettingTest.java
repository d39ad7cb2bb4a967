/*
 * Runs two Robolectric checks on app screens. The first installs three packages that share one
 * 2048-byte file, hosts BatchUninstallFragment in a bare FragmentActivity, checks the rows and the
 * uninstall intents for the checked apps, then checks that the list reloads on resume. The second
 * drives ActivitySetting's language list through a choice and the recreate it triggers, then
 * checks that MainActivity picks up the stored language and that the home button closes settings.
 */
package mtools.appupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qsoft.softwareupdate.R;

import engine.app.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BatchUninstallAndSettingTest {

    @Test
    public void checkedAppsGoToUninstallerAndListReloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A single 2048-byte temp file serves as every package's apk, so each row shows 2048 /
        // 1024 = "2 KB".
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), new byte[2048]);
        for (String pkg : new String[] {"com.a", "com.b", "com.c"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Utils.init(app);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity tab = host.get();
        tab.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BatchUninstallFragment()).commitNow();
        // Runs the fragment's queued loading, so the list has its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = tab.findViewById(R.id.batch_list);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals("2 KB", ((TextView) row.findViewById(R.id.batch_size)).getText().toString());
            // Every row except com.b is checked, so only com.a and com.c should get uninstall
            // requests.
            if (!((TextView) row.findViewById(R.id.batch_name)).getText().toString().equals("com.b")) {
                row.findViewById(R.id.batch_check).performClick();
            }
        }
        View button = tab.findViewById(R.id.batch_uninstall);
        button.performClick();
        Set<String> deleted = new HashSet<>();
        // Collects every started intent; a set is used because the order of the delete requests is
        // not checked.
        for (Intent delete; (delete = shadowOf(tab).getNextStartedActivity()) != null; ) {
            deleted.add(delete.getAction() + " " + delete.getDataString());
        }
        String uninstall = Intent.ACTION_DELETE + " package:com.";
        assertEquals(Set.of(uninstall + "a", uninstall + "c"), deleted);

        // Removing com.a and then pausing and resuming makes the fragment reload, which leaves two
        // rows. The reload also clears the checks, so the next click starts nothing and shows the
        // "none checked" toast.
        shadowOf(app.getPackageManager()).deletePackage("com.a");
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        button.performClick();
        assertNull(shadowOf(tab).getNextStartedActivity());
        assertEquals(app.getString(R.string.batch_none_checked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLanguageIsStoredAndNextHomeUsesIt() {
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ListView names = settings.findViewById(R.id.language_list);
        // Ten language names are listed, and with nothing stored yet, row 0 is checked.
        assertEquals(10, names.getCount());
        assertEquals(0, names.getCheckedItemPosition());
        // The choice is stored at once, before the looper runs the recreate.
        shadowOf(names).performItemClick(3);
        assertEquals(3, new PackageListStore(settings).getLanguagePosition());
        // The recreate completes on the main looper. The old instance ends up destroyed but not
        // finishing, which tells a recreate apart from a finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isDestroyed());
        assertFalse(settings.isFinishing());

        Configuration config = settings.getResources().getConfiguration();
        // Setting the resources locale back to US means the French locale seen next must come from
        // MainActivity reading the stored position 3, not from the earlier setLocale call.
        config.locale = Locale.US; // as at a fresh process start
        settings.getResources().updateConfiguration(config, null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("fr", home.getResources().getConfiguration().locale.getLanguage());
        // The home grid's second row has to show the French text.
        assertEquals("Applications téléchargées",
                ((ListView) home.findViewById(R.id.gridViewDashboard)).getAdapter().getItem(1));

        // A new settings screen checks the stored position 3.
        ActivitySetting again = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(3, ((ListView) again.findViewById(R.id.language_list)).getCheckedItemPosition());
        // The toolbar home button finishes the settings screen.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}
