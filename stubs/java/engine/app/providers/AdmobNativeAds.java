// Stand-in for the Admob native ad SDK wrapper.
package engine.app.providers;

import android.app.Activity;
import android.content.Context;

import engine.app.listener.AdListener;

/**
 * Admob native ads, answered later on the main thread by StandInAds.
 */
public class AdmobNativeAds {

    private static final AdmobNativeAds INSTANCE = new AdmobNativeAds();

    public static AdmobNativeAds getInstance(Context context) {
        return INSTANCE;
    }

    public void loadNativeAd(Activity activity, String adId, boolean large, AdListener listener) {
        StandInAds.banner(activity, "Admob", adId, listener);
    }

    public void loadNativeRectangle(Activity activity, String adId, AdListener listener) {
        StandInAds.banner(activity, "Admob", adId, listener);
    }
}
