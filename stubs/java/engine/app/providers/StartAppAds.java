// Stand-in for the StartApp ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * StartApp ads, one instance per app key, answered later on the main thread by StandInAds. The
 * boolean flag of a cache call is ignored.
 */
public class StartAppAds {

    private final String appKey;

    private StartAppAds(String appKey) {
        this.appKey = appKey;
    }

    public static StartAppAds getInstance(Context context, String appKey) {
        return new StartAppAds(appKey);
    }

    public void cacheFullAds(FullAdsListener listener, boolean flag) {
        StandInAds.cache("StartApp", appKey, listener);
    }

    public void loadNativeLarge(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "StartApp", adId, listener);
    }

    public void loadNativeMedium(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "StartApp", adId, listener);
    }

    public void loadTopBanner(Activity activity, AdListener listener) {
        StandInAds.banner(activity, "StartApp", appKey, listener);
    }

    public void showFullAds(Activity activity, int adId, FullAdsListener listener) {
        StandInAds.show("StartApp", String.valueOf(adId), listener);
    }
}
