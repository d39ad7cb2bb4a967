/*
 * Builds the dashboard screen: inflates a tab strip and a pager, fills the pager from
 * TabPagerAdapter with three pages, and adds a banner ad view above them. The launching activity's
 * intent extra "click_value" picks which tab is open first, and every page change afterwards asks
 * AdsHandler for a full-screen ad.
 */
package mtools.appupdate.v2.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qsoft.softwareupdate.R;

import engine.app.adshandler.AdsHandler;

import mtools.appupdate.v2.menu.NavMenuListener;
import mtools.appupdate.v2.pager.TabPagerAdapter;

/**
 * Hosts the three-tab pager and a banner ad. onMenuShown() does nothing here.
 */
public class DashboardFragment extends Fragment implements NavMenuListener {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private View container;

    public static DashboardFragment newInstance() {

        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.dashboard_fragment, container, false);
        tabLayout = view.findViewById(R.id.main_tab_layout);
        viewPager = view.findViewById(R.id.main_view_pager);

        // Read from the hosting activity's intent, so the fragment must already be attached; a
        // null or empty value leaves the pager on tab 0.
        String msg = getActivity().getIntent().getStringExtra("click_value");
        System.out.println("DashBoardFragment.onCreateView here mapper frag " + msg);

        LinearLayout adsbanner = view.findViewById(R.id.adsbanner);
        adsbanner.addView(AdsHandler.getInstance().getBannerView(getActivity()));

        // The child fragment manager makes the tab fragments children of this fragment; the count
        // 3 matches the three positions TabPagerAdapter can build.
        pagerAdapter = new TabPagerAdapter(getContext(),getChildFragmentManager(), 3);

        viewPager.setAdapter(pagerAdapter);
        // Must run after setAdapter so the tab strip takes its labels from the adapter's
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires on every page change, whether it comes from a swipe or from a tap on a
                // tab.
                AdsHandler.getInstance().showFullAds(getActivity(), false);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Open the tab requested by the launching intent
        if (msg != null && ! msg.equalsIgnoreCase("")) {
            // The String switch is case-sensitive: "DL_BATCH" opens tab 1 (batch uninstall),
            // "DL_Setting" opens tab 2 (settings), and any other value stays on tab 0.
            switch (msg) {
                case "DL_BATCH":
                    viewPager.setCurrentItem(1);
                    break;
                case "DL_Setting":
                    viewPager.setCurrentItem(2);
                    break;
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);

    }

    @Override
    public void onMenuShown() {

    }
}
