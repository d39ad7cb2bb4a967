// Stand-in for the AppNext ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * AppNext ads, answered later on the main thread by StandInAds. The boolean flag of a cache call
 * is ignored.
 */
public class AppNextAds {

    private static final AppNextAds INSTANCE = new AppNextAds();

    public static AppNextAds getInstance(Context context) {
        return INSTANCE;
    }

    public void cacheFullAds(Activity activity, String adId, FullAdsListener listener, boolean flag) {
        StandInAds.cache("AppNext", adId, listener);
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "AppNext", adId, listener);
    }

    public void loadNativeLarge(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "AppNext", adId, listener);
    }

    public void loadNativeMedium(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "AppNext", adId, listener);
    }

    public void loadTopBanner(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "AppNext", adId, listener);
    }

    public void showFullAds(Activity activity, String adId, FullAdsListener listener) {
        StandInAds.show("AppNext", adId, listener);
    }
}
