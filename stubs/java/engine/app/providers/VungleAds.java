// Stand-in for the Vungle ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * Vungle ads, answered later on the main thread by StandInAds. The boolean flag of a cache call is
 * ignored.
 */
public class VungleAds {

    private static final VungleAds INSTANCE = new VungleAds();

    public static VungleAds getInstance() {
        return INSTANCE;
    }

    public void cacheFullAds(Activity activity, String adId, FullAdsListener listener, boolean flag) {
        StandInAds.cache("Vungle", adId, listener);
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Vungle", adId, listener);
    }

    public void showFullAds(Activity activity, String adId, FullAdsListener listener) {
        StandInAds.show("Vungle", adId, listener);
    }
}
