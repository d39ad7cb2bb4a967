package mtools.appupdate.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qsoft.softwareupdate.R;

import engine.app.utils.Utils;

import java.util.Arrays;
import java.util.List;

import mtools.appupdate.MainActivity;
import mtools.appupdate.PackageListStore;
import mtools.appupdate.v2.dashboard.DashboardFragment;
import mtools.appupdate.v2.menu.NavMenuController;
import mtools.appupdate.v2.menu.NavMenuItem;
import mtools.appupdate.v2.menu.NavMenuListener;

/**
 * The dashboard: DashboardFragment's tabs in a drawer layout whose side menu, run by
 * NavMenuController, holds one item per tab. Opening the drawer populates the menu; choosing an
 * item switches to its tab, and the flip-out of the items closes the drawer.
 */
public class DashboardActivity extends AppCompatActivity implements NavMenuController.Callback {

    private DrawerLayout drawerLayout;
    private LinearLayout menuContainer;
    private DashboardFragment dashboardFragment;
    private List<NavItem> navItems = Arrays.asList(
            new NavItem(0, R.drawable.nav_home, R.string.tab_home),
            new NavItem(1, R.drawable.nav_batch, R.string.batch_uninstaller),
            new NavItem(2, R.drawable.nav_settings, R.string.tab_setting));

    /**
     * A side menu item: the tab it opens, its image and its label.
     */
    static class NavItem implements NavMenuItem {
        final int tab;
        final int image;
        final int title;

        NavItem(int tab, int image, int title) {
            this.tab = tab;
            this.image = image;
            this.title = title;
        }

        @Override
        public int getImageRes() {
            return image;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.setLocale(this, new PackageListStore(this).getLanguagePosition());
        Utils.init(this);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuContainer = findViewById(R.id.menu_container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, DashboardFragment.newInstance()).commitNow();
        }
        dashboardFragment = (DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);

        final NavMenuController<NavItem> navMenu =
                new NavMenuController<>(this, navItems, dashboardFragment, drawerLayout, this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                menuContainer.removeAllViews();
                navMenu.populate();
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Back closes the side menu when it is open; the drawer gets no key events in touch mode.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public NavMenuListener selectItem(NavMenuItem item, NavMenuListener listener, int yOffset) {
        dashboardFragment.viewPager.setCurrentItem(((NavItem) item).tab);
        return dashboardFragment;
    }

    /**
     * Views come in item order, so the container's child count tells which item a view shows.
     */
    @Override
    public void addViewToContainer(View view) {
        NavItem item = navItems.get(menuContainer.getChildCount());
        ((TextView) view.findViewById(R.id.menu_item_title)).setText(item.title);
        menuContainer.addView(view);
    }

    /**
     * NavMenuController closes the drawer itself once the items are hidden.
     */
    @Override
    public void onHideComplete() {
    }

    @Override
    public void onMenuUpdating() {
    }
}
