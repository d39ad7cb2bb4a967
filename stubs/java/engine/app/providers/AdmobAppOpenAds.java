// Stand-in for the Admob app open ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.FullAdsListener;

/**
 * Admob app open ads, answered later on the main thread by StandInAds. The boolean flag of a cache
 * call is ignored.
 */
public class AdmobAppOpenAds {

    private static final AdmobAppOpenAds INSTANCE = new AdmobAppOpenAds();

    public static AdmobAppOpenAds getInstance(Context context) {
        return INSTANCE;
    }

    public void cacheAppOpenAd(Activity activity, String adId, FullAdsListener listener, boolean flag) {
        StandInAds.cache("Admob", adId, listener);
    }

    public void showAppOpenAd(Activity activity, String adId, FullAdsListener listener) {
        StandInAds.show("Admob", adId, listener);
    }
}
