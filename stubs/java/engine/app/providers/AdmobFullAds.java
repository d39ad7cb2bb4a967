// Stand-in for the Admob full page ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * Admob full page ads and rectangle banners, answered later on the main thread by StandInAds. The
 * boolean flag of a cache call is ignored.
 */
public class AdmobFullAds {

    private static final AdmobFullAds INSTANCE = new AdmobFullAds();

    public static AdmobFullAds getInstance(Context context) {
        return INSTANCE;
    }

    public void cacheFullAds(Activity activity, String adId, FullAdsListener listener, boolean flag) {
        StandInAds.cache("Admob", adId, listener);
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Admob", adId, listener);
    }

    public void showFullAds(Activity activity, String adId, FullAdsListener listener) {
        StandInAds.show("Admob", adId, listener);
    }
}
