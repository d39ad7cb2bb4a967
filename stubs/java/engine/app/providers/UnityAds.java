// Stand-in for the Unity ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * Unity ads, answered later on the main thread by StandInAds. The boolean flag of a cache call is
 * ignored.
 */
public class UnityAds {

    private static final UnityAds INSTANCE = new UnityAds();

    public static UnityAds getInstance(Context context) {
        return INSTANCE;
    }

    public void cacheFullAds(Activity activity, String adId, FullAdsListener listener, boolean flag) {
        StandInAds.cache("Unity", adId, listener);
    }

    public void loadTopBanner(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Unity", adId, listener);
    }

    public void showFullAds(Activity activity, String adId, FullAdsListener listener) {
        StandInAds.show("Unity", adId, listener);
    }
}
