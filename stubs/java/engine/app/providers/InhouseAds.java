// Stand-in for the inhouse ad library wrapper.
package engine.app.providers;

import android.app.Activity;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * Inhouse ads, asked by placement key, answered later on the main thread by StandInAds.
 */
public class InhouseAds {

    public void loadBannerRectangle(Activity activity, String placement, AdListener listener) {
        StandInAds.banner(activity, "Inhouse", placement, listener);
    }

    public void loadNativeLarge(Activity activity, String placement, AdListener listener) {
        StandInAds.banner(activity, "Inhouse", placement, listener);
    }

    public void loadNativeMedium(Activity activity, String placement, AdListener listener) {
        StandInAds.banner(activity, "Inhouse", placement, listener);
    }

    public void loadTopBanner(Activity activity, String placement, AdListener listener) {
        StandInAds.banner(activity, "Inhouse", placement, listener);
    }

    public void showFullAds(Activity activity, String placement, String imageSource, String clickLink, FullAdsListener listener) {
        StandInAds.show("Inhouse", placement, listener);
    }
}
