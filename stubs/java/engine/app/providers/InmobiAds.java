// Stand-in for the InMobi ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * InMobi ads, answered later on the main thread by StandInAds. The boolean flag of a cache call is
 * ignored.
 */
public class InmobiAds {

    private static final InmobiAds INSTANCE = new InmobiAds();

    public static InmobiAds getInstance(Context context) {
        return INSTANCE;
    }

    public void cacheFullAds(Activity activity, String adId, FullAdsListener listener, boolean flag) {
        StandInAds.cache("Inmobi", adId, listener);
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Inmobi", adId, listener);
    }

    public void loadTopBanner(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Inmobi", adId, listener);
    }

    public void showFullAds(Activity activity, String adId, FullAdsListener listener) {
        StandInAds.show("Inmobi", adId, listener);
    }
}
