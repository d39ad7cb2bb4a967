// Stand-in for the AppLovin ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * AppLovin ads, which take no ad id (logged as "default"), answered later on the main thread by
 * StandInAds. The boolean flag of a cache call is ignored.
 */
public class AppLovinAds {

    private static final AppLovinAds INSTANCE = new AppLovinAds();

    public static AppLovinAds getInstance(Context context) {
        return INSTANCE;
    }

    public void cacheFullAds(Activity activity, FullAdsListener listener, boolean flag) {
        StandInAds.cache("AppLovin", "default", listener);
    }

    public void loadBannerRectangle(Activity activity, AdListener listener) {
        StandInAds.banner(activity, "AppLovin", "default", listener);
    }

    public void loadNativeLarge(Activity activity, AdListener listener) {
        StandInAds.banner(activity, "AppLovin", "default", listener);
    }

    public void loadNativeMedium(Activity activity, AdListener listener) {
        StandInAds.banner(activity, "AppLovin", "default", listener);
    }

    public void loadTopBanner(Activity activity, AdListener listener) {
        StandInAds.banner(activity, "AppLovin", "default", listener);
    }

    public void showFullAds(Activity activity, FullAdsListener listener) {
        StandInAds.show("AppLovin", "default", listener);
    }
}
