// Stand-in for the Admob banner ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;

/**
 * Admob header banners, answered later on the main thread by StandInAds.
 */
public class AdmobBannerAds {

    private static final AdmobBannerAds INSTANCE = new AdmobBannerAds();

    public static AdmobBannerAds getInstance(Context context) {
        return INSTANCE;
    }

    public void loadTopBanner(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Admob", adId, listener);
    }
}
