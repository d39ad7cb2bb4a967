/*
 * Supplies the dashboard pager with the page count passed in, plus a localized title and a new
 * fragment for positions 0 (HomeFragment), 1 (BatchUninstallFragment) and 2 (SettingsFragment).
 */
package mtools.appupdate.v2.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qsoft.softwareupdate.R;

import mtools.appupdate.BatchUninstallFragment;
import mtools.appupdate.v2.SettingsFragment;
import mtools.appupdate.v2.dashboard.HomeFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    int pageCount;

    /**
     * Callers should pass at most 3, since positions past 2 get neither a title nor a fragment.
     */
    public TabPagerAdapter(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.tab_home);
        } else if (position == 1) {
            return context.getResources().getString(R.string.batch_uninstaller);
        } else if (position == 2) {
            return context.getResources().getString(R.string.tab_setting);
        }
        return null;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
     * tab's fragment is created once and then reused.
     */
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new BatchUninstallFragment();
            case 2:
                return new SettingsFragment();
            default:
                return null;
        }

    }
}
