package engine.app.adshandler;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import engine.app.ads.AdManager;
import engine.app.ads.AdType;
import engine.app.config.data.AdRegistry;
import engine.app.config.data.SessionState;
import engine.app.listener.AdListener;
import engine.app.listener.AdsListener;
import engine.app.listener.FullAdsListener;
import engine.app.providers.AdUtils;

/**
 * The screens' way to the ad engine: banner containers, full ads on taps and on Back, and the
 * launch ads at the splash. Each call loads the bundled ad config first, then asks AdManager for
 * the first entry of the placement.
 */
public class AdsHandler {

    private static AdsHandler instance;

    public static AdsHandler getInstance() {
        if (instance == null) {
            instance = new AdsHandler();
        }
        return instance;
    }

    /**
     * A container that receives the header banner once it has loaded.
     */
    public View getBannerView(Activity activity) {
        AdRegistry.load(activity);
        LinearLayout container = new LinearLayout(activity);
        AdManager.getInstance().cacheBannerHeader(activity, 0, fill(container));
        return container;
    }

    /**
     * A container that receives the rectangle banner once it has loaded.
     */
    public View getDashboardBanner(Activity activity) {
        AdRegistry.load(activity);
        LinearLayout container = new LinearLayout(activity);
        AdManager.getInstance().cacheBannerRectangle(activity, 0, fill(container));
        return container;
    }

    /**
     * Counts the full ad request, then shows the navigation full ad; forced ones go through the
     * rate-limited call.
     */
    public void showFullAds(Activity activity, boolean forced) {
        AdRegistry.load(activity);
        AdUtils.setFullAdsCount(activity, AdUtils.getFullAdsCount(activity) + 1);
        if (forced) {
            AdManager.getInstance().showForcedFullAds(activity, 0, new FullAdsAnswer());
        } else {
            AdManager.getInstance().showFullAds(activity, 0, new FullAdsAnswer());
        }
    }

    /**
     * Shows the exit full ad; AdManager holds it back until the configured launch.
     */
    public void onBackKeyPressed(Activity activity) {
        AdRegistry.load(activity);
        AdManager.getInstance().showFullAdsOnExit(activity, 0, new FullAdsAnswer());
    }

    /**
     * Counts the launch, caches the launch ad and tells @param adsListener once it is loaded,
     * and caches the exit and navigation ads.
     */
    public void loadLaunchAds(Activity activity, final AdsListener adsListener) {
        AdRegistry.load(activity);
        AdUtils.setLaunchCount(activity, AdUtils.getLaunchCount(activity) + 1);
        SessionState.sessionCount++;
        AdManager adManager = AdManager.getInstance();
        adManager.cacheLaunchFullPageAd(activity, 0, new FullAdsAnswer() {
            @Override
            public void onFullAdLoaded() {
                adsListener.onAdsReady();
            }
        });
        adManager.cacheExitFullPageAd(activity, 0, new FullAdsAnswer());
        adManager.cacheNavFullPageAd(activity, 0, new FullAdsAnswer());
    }

    private static AdListener fill(final LinearLayout container) {
        return new AdListener() {
            @Override
            public void onAdLoaded(View adView) {
                container.addView(adView);
            }

            @Override
            public void onAdFailed(AdType adType, String errorMessage) {
            }
        };
    }

    /**
     * Full ad answers nobody waits for.
     */
    private static class FullAdsAnswer implements FullAdsListener {

        @Override
        public void onFullAdLoaded() {
        }

        @Override
        public void onFullAdFailed(AdType adType, String errorMessage) {
        }

        @Override
        public void onFullAdClosed() {
        }
    }
}
