/*
 * Robolectric tests of DashboardActivity. The "click_value" extra picks the view pager's start
 * tab, and the saved language position sets the locale. A page change asks for a full ad, and the
 * side menu interacts with tab switching and with Back. open() builds the activity through resume
 * with the given extra. idle() advances the main looper by virtual time.
 */
package mtools.appupdate.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.qsoft.softwareupdate.R;

import java.time.Duration;

import engine.app.providers.AdUtils;
import mtools.appupdate.PackageListStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private DashboardActivity open(String clickValue) {
        return Robolectric.buildActivity(DashboardActivity.class,
                new Intent().putExtra("click_value", clickValue)).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The drawer slides out as frames are drawn; Robolectric draws none by itself. */
    private static void slideOut(DrawerLayout drawer) {
        // Sixty steps of 16 ms cover about 960 ms, which is enough for the drawer to finish
        // sliding closed.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            idle(16);
        }
    }

    @Test
    public void clickValuePicksTheTab() {
        // null opens tab 0, "DL_BATCH" tab 1 and "DL_Setting" tab 2. Any other value, including a
        // different letter case, falls back to tab 0.
        assertEquals(0, ((ViewPager) open(null).findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals(1, ((ViewPager) open("DL_BATCH").findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals(2, ((ViewPager) open("DL_Setting").findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals("matched case-sensitively", 0,
                ((ViewPager) open("dl_batch").findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    @Test
    public void theSavedLanguageAppliesAtStart() {
        // Language position 3 maps to "fr", the same mapping the main screen's language dialog
        // saves.
        new PackageListStore(RuntimeEnvironment.getApplication()).setLanguagePosition(3);
        assertEquals("fr", open(null).getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void aPageChangeAsksForAFullAd() {
        DashboardActivity dashboard = open(null);
        // Compared with the count read after opening, so any count from startup does not matter.
        int before = AdUtils.getFullAdsCount(dashboard);
        ((ViewPager) dashboard.findViewById(R.id.main_view_pager)).setCurrentItem(2);
        assertEquals(before + 1, AdUtils.getFullAdsCount(dashboard));
    }

    @Test
    public void theSideMenuShowsOneItemPerTabAndSwitchesTabs() {
        DashboardActivity dashboard = open(null);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        ViewGroup menu = dashboard.findViewById(R.id.menu_container);

        // Opened without animation. The idle lets the menu be built, with one entry per tab.
        drawer.openDrawer(GravityCompat.START, false);
        idle(1000);
        assertEquals(3, menu.getChildCount());
        assertTrue(menu.getChildAt(2).isShown() && menu.getChildAt(2).isEnabled());

        // Clicking the third entry switches to tab 2 and closes the drawer. The idle and slideOut
        // let that closing finish before the checks.
        menu.getChildAt(2).performClick();
        idle(1500);
        slideOut(drawer);
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.main_view_pager)).getCurrentItem());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Three entries again, not six, so reopening replaces the menu instead of adding to it.
        drawer.openDrawer(GravityCompat.START, false);
        idle(1000);
        assertEquals("reopening builds the menu afresh", 3, menu.getChildCount());
    }

    @Test
    public void backClosesAnOpenSideMenuFirst() {
        DashboardActivity dashboard = open(null);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle(1000);
        dashboard.onBackPressed(); // what the host calls for Back
        slideOut(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
