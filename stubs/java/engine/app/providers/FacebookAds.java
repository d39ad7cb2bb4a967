// Stand-in for the Facebook audience network ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * Facebook ads, answered later on the main thread by StandInAds. The boolean flag of a cache call
 * is ignored.
 */
public class FacebookAds {

    private static final FacebookAds INSTANCE = new FacebookAds();

    public static FacebookAds getInstance() {
        return INSTANCE;
    }

    public void cacheFullAds(String adId, Activity activity, FullAdsListener listener, boolean flag) {
        StandInAds.cache("Facebook", adId, listener);
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Facebook", adId, listener);
    }

    public void loadNativeAd(Activity activity, boolean large, String adId, AdListener listener) {
        StandInAds.banner(activity, "Facebook", adId, listener);
    }

    public void loadTopBanner(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Facebook", adId, listener);
    }

    public void showFullAds(String adId, Activity activity, FullAdsListener listener) {
        StandInAds.show("Facebook", adId, listener);
    }
}
