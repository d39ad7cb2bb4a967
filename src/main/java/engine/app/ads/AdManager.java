/*
 * Routes ad requests through one lazily created AdManager. Each public method maps a placement
 * kind and slot index onto an AdConfig held in a static AdRegistry list, then forwards the
 * configured ad id and listener to the provider class named by the config's providerName string.
 * Every method first checks the index against its list and returns when it is out of range. For
 * full page ads the call order matters: the three cache methods share two flags, so once
 * cacheLaunchFullPageAd has asked Admob or Facebook to cache, the exit and navigation cache
 * methods skip those providers. The launch and exit show methods are gated by launch and session
 * counts, and the forced method's fallback by a full ads counter.
 */
package engine.app.ads;

import android.app.Activity;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;
import engine.app.config.data.AdRegistry;
import engine.app.config.data.SessionState;
import engine.app.config.model.AdConfig;
import engine.app.providers.AdmobAppOpenAds;
import engine.app.providers.AdmobBannerAds;
import engine.app.providers.AdmobFullAds;
import engine.app.providers.AdmobNativeAds;
import engine.app.providers.AdUtils;
import engine.app.providers.AppLovinAds;
import engine.app.providers.AppNextAds;
import engine.app.providers.FacebookAds;
import engine.app.providers.InhouseAds;
import engine.app.providers.InmobiAds;
import engine.app.providers.StartAppAds;
import engine.app.providers.UnityAds;
import engine.app.providers.VungleAds;

/**
 * Picks the ad provider configured for each placement and loads or shows its ads.
 * Unknown providers fall back to the default Admob ad ids.
 */
public class AdManager {
    /**
     * Holds the single AdManager returned by getInstance; because it lives as long as the class
     * stays loaded, the two cache flags below keep their values across activities.
     */
    private static AdManager instance;
    /**
     * Set true by the Admob_FullAds branch of cacheLaunchFullPageAd on every call, and by the
     * Admob_FullAds branch of cacheExitFullPageAd or cacheNavFullPageAd when they actually
     * request. Once true, the exit and navigation Admob branches request nothing. No code here
     * resets it, and the default Admob fallbacks never touch it, so a fallback request does not
     * block a later configured Admob slot.
     */
    private boolean admobFullCacheRequested = false;
    /**
     * Same rule as admobFullCacheRequested, applied to the Facebook full page provider.
     */
    private boolean facebookFullCacheRequested = false;

    /**
     * Private so that getInstance is the only way to obtain an AdManager and the flags are never
     * split across two objects.
     */
    private AdManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check, inside the
     * lock, stops two threads that both saw null from each creating an AdManager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the header banner of the provider configured at @param navigation
     * on @param activity with @param adListener.
     * <p>
     * If the provider is unknown the default Admob banner id is loaded
     */
    public void cacheBannerHeader(Activity activity, int navigation, AdListener adListener) {
        // An index equal to or past the list size returns without loading anything or calling
        // adListener; for a list of two entries, navigation 0 and 1 load and 2 returns at once.
        if (navigation >= AdRegistry.topBannerList.size()) {
            return;
        }
        AdConfig adConfig = AdRegistry.topBannerList.get(navigation);

        // Java matches String cases with equals, so names must match exactly, case included; a
        // null providerName throws NullPointerException at the switch.
        switch (adConfig.providerName) {
            case "Admob_Banner":
                AdmobBannerAds.getInstance(activity).loadTopBanner(activity, adConfig.adId, adListener);
                break;
            case "Unity_Banner":
                UnityAds.getInstance(activity).loadTopBanner(activity, adConfig.adId, adListener);
                break;
            case "Applovin_Banner":
                // AppLovin is called without adConfig.adId, so the id configured for this slot is
                // not passed on.
                AppLovinAds.getInstance(activity).loadTopBanner(activity, adListener);
                break;
            case "Inmobi_Banner":
                InmobiAds.getInstance(activity).loadTopBanner(activity, adConfig.adId, adListener);
                break;
            case "Facebook_Banner":
                FacebookAds.getInstance().loadTopBanner(activity, adConfig.adId, adListener);
                break;
            case "Startapp_Banner":
                // StartAppAds receives the ad id through getInstance rather than through the load
                // call.
                StartAppAds.getInstance(activity, adConfig.adId).loadTopBanner(activity, adListener);
                break;
            case "Inhouse_Banner":
                // A new InhouseAds object is created on each call and given the fixed key
                // "top_banner" in place of the configured ad id.
                new InhouseAds().loadTopBanner(activity, "top_banner", adListener);
                break;
            case "AppNext_Banner":
                AppNextAds.getInstance(activity).loadTopBanner(activity, adConfig.adId, adListener);
                break;
            default:
                // Reached for any providerName not listed above, including a misspelt one; it
                // loads AdRegistry.admobTopBannerId, not the slot's own adConfig.adId.
                AdmobBannerAds.getInstance(activity).loadTopBanner(activity, AdRegistry.admobTopBannerId, adListener);
        }
    }

    /**
     * Loads the rectangle banner of the provider configured at @param navigation
     * on @param activity with @param adListener.
     * <p>
     * If the provider is unknown the default Admob rectangle id is loaded
     */
    public void cacheBannerRectangle(Activity activity, int navigation, AdListener adListener) {
        // Same bounds rule as cacheBannerHeader, applied to bannerRectangleList.
        if (navigation >= AdRegistry.bannerRectangleList.size()) {
            return;
        }
        AdConfig adConfig = AdRegistry.bannerRectangleList.get(navigation);
        switch (adConfig.providerName) {
            case "Admob_Banner_Rectangle":
                // Admob rectangles are loaded through AdmobFullAds, not through AdmobBannerAds as
                // the header banner is.
                AdmobFullAds.getInstance(activity).loadBannerRectangle(activity, adConfig.adId, adListener);
                break;
            case "Applovin_Banner_Rectangle":
                AppLovinAds.getInstance(activity).loadBannerRectangle(activity, adListener);
                break;
            case "Inmobi_Banner_Rectangle":
                InmobiAds.getInstance(activity).loadBannerRectangle(activity, adConfig.adId, adListener);
                break;
            case "Facebook_Banner_Rectangle":
                FacebookAds.getInstance().loadBannerRectangle(activity, adConfig.adId, adListener);
                break;
            case "Inhouse_Banner_Rectangle":
                // The fixed key "banner_rectangle" is passed in place of the configured id, on a
                // new InhouseAds object.
                new InhouseAds().loadBannerRectangle(activity, "banner_rectangle", adListener);
                break;
            case "Vungle_Banner_Rectangle":
                VungleAds.getInstance().loadBannerRectangle(activity, adConfig.adId, adListener);
                break;
            case "AppNext_Banner_Rectangle":
                AppNextAds.getInstance(activity).loadBannerRectangle(activity, adConfig.adId, adListener);
                break;
            default:
                // Unknown names load AdRegistry.admobBannerRectangleId instead of the slot's id.
                AdmobFullAds.getInstance(activity).loadBannerRectangle(activity, AdRegistry.admobBannerRectangleId, adListener);
        }
    }

    /**
     * Loads the large native ad of the provider configured at @param navigation
     * on @param activity with @param adListener.
     * <p>
     * If the provider is unknown the default Admob native large id is loaded
     */
    public void cacheNativeLarge(Activity activity, int navigation, AdListener adListener) {
        if (navigation >= AdRegistry.nativeLargeList.size()) {
            return;
        }
        AdConfig adConfig = AdRegistry.nativeLargeList.get(navigation);
        switch (adConfig.providerName) {
            case "Admob_Native_Large":
                // The true argument is the only difference from the Admob call in
                // cacheNativeMedium, which passes false to the same loadNativeAd.
                AdmobNativeAds.getInstance(activity).loadNativeAd(activity, adConfig.adId, true, adListener);
                break;
            case "Applovin_Native_Large":
                AppLovinAds.getInstance(activity).loadNativeLarge(activity, adListener);
                break;
            case "Facebook_Native_Large":
                // FacebookAds takes the large flag before the ad id, the reverse of the
                // AdmobNativeAds argument order.
                FacebookAds.getInstance().loadNativeAd(activity, true, adConfig.adId, adListener);
                break;
            case "Startapp_Native_Large":
                // StartAppAds gets the slot's ad id twice, once to obtain the instance and once
                // for the load.
                StartAppAds.getInstance(activity, adConfig.adId).loadNativeLarge(activity, adConfig.adId, adListener);
                break;
            case "Inhouse_Large":
                new InhouseAds().loadNativeLarge(activity, "native_large", adListener);
                break;
            case "AppNext_Native_Large":
                AppNextAds.getInstance(activity).loadNativeLarge(activity, adConfig.adId, adListener);
                break;
            default:
                // Unknown names load AdRegistry.admobNativeLargeId with the large flag set.
                AdmobNativeAds.getInstance(activity).loadNativeAd(activity, AdRegistry.admobNativeLargeId, true, adListener);
        }
    }

    /**
     * Loads the medium native ad of the provider configured at @param navigation
     * on @param activity with @param adListener.
     * <p>
     * If the provider is unknown the default Admob native medium id is loaded
     */
    public void cacheNativeMedium(Activity activity, int navigation, AdListener adListener) {
        // Same bounds rule as the other load methods, applied to nativeMediumList.
        if (navigation >= AdRegistry.nativeMediumList.size()) {
            return;
        }
        AdConfig adConfig = AdRegistry.nativeMediumList.get(navigation);
        switch (adConfig.providerName) {
            case "Admob_Native_Medium":
                AdmobNativeAds.getInstance(activity).loadNativeAd(activity, adConfig.adId, false, adListener);
                break;
            case "Applovin_Native_Medium":
                AppLovinAds.getInstance(activity).loadNativeMedium(activity, adListener);
                break;
            case "Facebook_Native_Medium":
                FacebookAds.getInstance().loadNativeAd(activity, false, adConfig.adId, adListener);
                break;
            case "Startapp_Native_Medium":
                StartAppAds.getInstance(activity, adConfig.adId).loadNativeMedium(activity, adConfig.adId, adListener);
                break;
            case "Inhouse_Medium":
                new InhouseAds().loadNativeMedium(activity, "native_medium", adListener);
                break;
            case "AppNext_Native_Medium":
                AppNextAds.getInstance(activity).loadNativeMedium(activity, adConfig.adId, adListener);
                break;
            default:
                // Unknown names load AdRegistry.admobNativeMediumId with the large flag cleared.
                AdmobNativeAds.getInstance(activity).loadNativeAd(activity, AdRegistry.admobNativeMediumId, false, adListener);
        }
    }

    /**
     * Loads the rectangle native ad of the provider configured at @param navigation
     * of the medium native list on @param activity with @param adListener.
     * <p>
     * If the provider is unknown the default Admob native medium id is loaded
     */
    public void cacheNativeRectangle(Activity activity, int navigation, AdListener adListener) {
        // Reads nativeMediumList with the same bounds and provider names as cacheNativeMedium, so
        // a slot index points at the same entry in both; only the Admob branches differ by calling
        // loadNativeRectangle, while every other provider loads the same medium ad
        // cacheNativeMedium would.
        if (navigation >= AdRegistry.nativeMediumList.size()) {
            return;
        }
        AdConfig adConfig = AdRegistry.nativeMediumList.get(navigation);
        switch (adConfig.providerName) {
            case "Admob_Native_Medium":
                AdmobNativeAds.getInstance(activity).loadNativeRectangle(activity, adConfig.adId, adListener);
                break;
            case "Applovin_Native_Medium":
                AppLovinAds.getInstance(activity).loadNativeMedium(activity, adListener);
                break;
            case "Facebook_Native_Medium":
                FacebookAds.getInstance().loadNativeAd(activity, false, adConfig.adId, adListener);
                break;
            case "Startapp_Native_Medium":
                StartAppAds.getInstance(activity, adConfig.adId).loadNativeMedium(activity, adConfig.adId, adListener);
                break;
            case "Inhouse_Medium":
                new InhouseAds().loadNativeMedium(activity, "native_medium", adListener);
                break;
            case "AppNext_Native_Medium":
                AppNextAds.getInstance(activity).loadNativeMedium(activity, adConfig.adId, adListener);
                break;
            default:
                // Unknown names load the medium Admob id through loadNativeRectangle rather than
                // loadNativeAd.
                AdmobNativeAds.getInstance(activity).loadNativeRectangle(activity, AdRegistry.admobNativeMediumId, adListener);
        }
    }

    /**
     * Caches the launch full page ad of the provider configured at @param defaultCacheLaunch
     * on @param activity with @param fullAdsListener.
     * <p>
     * If the provider is unknown the default Admob full ads id is cached
     */
    public void cacheLaunchFullPageAd(Activity activity, int defaultCacheLaunch, FullAdsListener fullAdsListener) {

        // An index equal to or past the launchFullAdsList size returns with no listener callback.
        if (defaultCacheLaunch >= AdRegistry.launchFullAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.launchFullAdsList.get(defaultCacheLaunch);
        switch (adConfig.providerName) {
            case "Admob_FullAds":
                // The flag is set without being checked, so the launch slot always requests its
                // Admob ad and afterwards blocks the exit and navigation Admob requests. Example:
                // a launch slot naming Admob, then cacheExitFullPageAd on an Admob slot, requests
                // nothing the second time.
                admobFullCacheRequested = true;
                AdmobFullAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            case "Unity_Full_Ads":
                UnityAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            case "Applovin_Full_Ads":
                AppLovinAds.getInstance(activity).cacheFullAds(activity, fullAdsListener, true);
                break;
            case "Inmobi_Full_Ads":
                InmobiAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            case "Facebook_Full_Page_Ads":
                // Same unconditional set for Facebook, which later makes the exit and navigation
                // Facebook branches skip their requests.
                facebookFullCacheRequested = true;
                FacebookAds.getInstance().cacheFullAds(adConfig.adId, activity, fullAdsListener, true);
                break;
            case "Startapp_FullAds":
                // This StartApp call carries neither the activity nor the ad id; the id reaches
                // StartAppAds only through getInstance.
                StartAppAds.getInstance(activity, adConfig.adId).cacheFullAds(fullAdsListener, true);
                break;
            case "Inhouse_FullAds":
                // No ad is loaded for in-house full ads: the listener is answered before this
                // method returns, with onFullAdLoaded when AdUtils reports a connection and with
                // onFullAdFailed, FULL_ADS_INHOUSE and "Internet issue" otherwise.
                if (AdUtils.isNetworkConnected(activity)) {
                    fullAdsListener.onFullAdLoaded();
                } else {
                    fullAdsListener.onFullAdFailed(AdType.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;
            case "Vungle_Full_Ads":
                VungleAds.getInstance().cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            case "AppNext_Full_Ads":
                AppNextAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            default:
                // Caches AdRegistry.admobFullAdsId; unlike the Admob_FullAds case it leaves
                // admobFullCacheRequested untouched.
                AdmobFullAds.getInstance(activity).cacheFullAds(activity, AdRegistry.admobFullAdsId, fullAdsListener, true);
                break;
        }
    }

    /**
     * Caches the exit full page ad of the provider configured at @param defaultCacheExit
     * on @param activity with @param fullAdsListener.
     * <p>
     * Admob and Facebook are only cached once.
     * If the provider is unknown the default Admob full ads id is cached
     */
    public void cacheExitFullPageAd(Activity activity, int defaultCacheExit, FullAdsListener fullAdsListener) {

        // An index equal to or past the exitFullAdsList size returns with no listener callback.
        if (defaultCacheExit >= AdRegistry.exitFullAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.exitFullAdsList.get(defaultCacheExit);
        switch (adConfig.providerName) {
            case "Admob_FullAds":

                // Check and set together: if the launch method or an earlier exit or navigation
                // Admob branch already set the flag, this branch breaks without a request and
                // without any listener callback. Example: on a fresh AdManager an Admob exit slot
                // requests here, and a following navigation Admob cache then requests nothing.
                if (!admobFullCacheRequested) {
                    admobFullCacheRequested = true;
                    AdmobFullAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, false);
                }

                break;
            case "Unity_Full_Ads":

                UnityAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, false);

                break;
            case "Applovin_Full_Ads":

                AppLovinAds.getInstance(activity).cacheFullAds(activity, fullAdsListener, false);

                break;
            case "Inmobi_Full_Ads":

                InmobiAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, false);

                break;
            case "Facebook_Full_Page_Ads":

                // Same check-then-set as the Admob case, applied to facebookFullCacheRequested.
                if (!facebookFullCacheRequested) {
                    facebookFullCacheRequested = true;
                    FacebookAds.getInstance().cacheFullAds(adConfig.adId, activity, fullAdsListener, false);
                }

                break;
            case "Startapp_FullAds":

                StartAppAds.getInstance(activity, adConfig.adId).cacheFullAds(fullAdsListener, true);
                break;

            case "Inhouse_FullAds":

                // Same connectivity-only answer as the in-house case of cacheLaunchFullPageAd.
                if (AdUtils.isNetworkConnected(activity)) {
                    fullAdsListener.onFullAdLoaded();
                } else {
                    fullAdsListener.onFullAdFailed(AdType.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;

            case "Vungle_Full_Ads":
                VungleAds.getInstance().cacheFullAds(activity, adConfig.adId, fullAdsListener, false);
                break;
            case "AppNext_Full_Ads":
                AppNextAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, false);
                break;
            default:
                // Fallback with AdRegistry.admobFullAdsId, requested on every call since no flag
                // guards it.
                AdmobFullAds.getInstance(activity).cacheFullAds(activity, AdRegistry.admobFullAdsId, fullAdsListener, false);
                break;
        }
    }

    /**
     * Caches the navigation full page ad of the provider configured at @param defaultCacheNavigation
     * on @param activity with @param fullAdsListener.
     * <p>
     * Admob and Facebook are only cached once.
     * If the provider is unknown the default Admob full ads id is cached
     */
    public void cacheNavFullPageAd(Activity activity, int defaultCacheNavigation, FullAdsListener fullAdsListener) {

        // An index equal to or past the navFullAdsList size returns with no listener callback.
        if (defaultCacheNavigation >= AdRegistry.navFullAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.navFullAdsList.get(defaultCacheNavigation);
        switch (adConfig.providerName) {
            case "Admob_FullAds":
                // Requests only when neither the launch method nor an earlier exit or navigation
                // Admob branch has set the flag; otherwise this call gives the listener no
                // callback.
                if (!admobFullCacheRequested) {
                    admobFullCacheRequested = true;
                    AdmobFullAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                }
                break;
            case "Unity_Full_Ads":
                UnityAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            case "Applovin_Full_Ads":
                AppLovinAds.getInstance(activity).cacheFullAds(activity, fullAdsListener, true);
                break;
            case "Inmobi_Full_Ads":
                InmobiAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            case "Facebook_Full_Page_Ads":
                // Same first-slot-only rule as Admob, through facebookFullCacheRequested.
                if (!facebookFullCacheRequested) {
                    facebookFullCacheRequested = true;
                    FacebookAds.getInstance().cacheFullAds(adConfig.adId, activity, fullAdsListener, true);
                }
                break;
            case "Startapp_FullAds":
                StartAppAds.getInstance(activity, adConfig.adId).cacheFullAds(fullAdsListener, true);
                break;
            case "Inhouse_FullAds":
                // In-house slots are answered from connectivity alone, as in the other two cache
                // methods.
                if (AdUtils.isNetworkConnected(activity)) {
                    fullAdsListener.onFullAdLoaded();
                } else {
                    fullAdsListener.onFullAdFailed(AdType.FULL_ADS_INHOUSE, "Internet issue");
                }
                break;
            case "Vungle_Full_Ads":
                VungleAds.getInstance().cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                break;
            case "AppNext_Full_Ads":
                AppNextAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, false);
                break;
            default:
                // Fallback to AdRegistry.admobFullAdsId, not guarded by the flag.
                AdmobFullAds.getInstance(activity).cacheFullAds(activity, AdRegistry.admobFullAdsId, fullAdsListener, true);
                break;
        }
    }

    /**
     * Caches the app open ad configured at @param navigation
     * on @param activity with @param fullAdsListener.
     * <p>
     * Only Admob app open ads are supported
     */
    public void cacheAppOpenAd(Activity activity, int navigation, FullAdsListener fullAdsListener) {
        // An index equal to or past the appOpenAdsList size returns with no callback.
        if (navigation >= AdRegistry.appOpenAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.appOpenAdsList.get(navigation);

        // One case and no default: any other providerName, unlike in the other methods, reaches no
        // Admob fallback and leaves the listener uncalled.
        switch (adConfig.providerName) {
            case "Admob_OpenFullAds":
                AdmobAppOpenAds.getInstance(activity).cacheAppOpenAd(activity, adConfig.adId, fullAdsListener, true);
                break;
        }
    }

    /**
     * Shows the app open ad configured at @param navigation
     * on @param activity with @param fullAdsListener.
     * <p>
     * Only Admob app open ads are supported
     */
    public void showAppOpenAds(Activity activity, int navigation, FullAdsListener fullAdsListener) {
        // Same bounds rule as cacheAppOpenAd on the same list, so one index addresses the same
        // slot in both.
        if (navigation >= AdRegistry.appOpenAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.appOpenAdsList.get(navigation);

        // Same single-case switch as cacheAppOpenAd, so only Admob_OpenFullAds slots show
        // anything.
        switch (adConfig.providerName) {
            case "Admob_OpenFullAds":
                AdmobAppOpenAds.getInstance(activity).showAppOpenAd(activity, adConfig.adId, fullAdsListener);
                break;
        }
    }

    /**
     * Shows the launch full ad of the provider configured at @param defaultLaunchNavigation
     * on @param activity with @param fullAdsListener.
     * <p>
     * The ad is only shown once the launch and session counts reach their configured starts,
     * otherwise the listener is told the ad closed
     */
    public void showFullAdsOnLaunch(Activity activity, int defaultLaunchNavigation, FullAdsListener fullAdsListener) {

        if (defaultLaunchNavigation >= AdRegistry.launchFullAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.launchFullAdsList.get(defaultLaunchNavigation);
        // Both parsed thresholds must be met, the launch count with >= and the session count with
        // a strict >. Example: start "3" and session start "1": launch count 3 with session count
        // 2 shows the ad; session count 1, or launch count 2, goes to the else branch.
        if (AdUtils.getLaunchCount(activity) >= AdUtils.parseInt(AdRegistry.launchFullAdsStart) && SessionState.sessionCount > AdUtils.parseInt(AdRegistry.launchFullAdsSessionStart)) {

            switch (adConfig.providerName) {
                case "Admob_FullAds":
                    AdmobFullAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "Unity_Full_Ads":
                    UnityAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "Applovin_Full_Ads":
                    AppLovinAds.getInstance(activity).showFullAds(activity, fullAdsListener);
                    break;
                case "Inmobi_Full_Ads":
                    InmobiAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "Facebook_Full_Page_Ads":
                    FacebookAds.getInstance().showFullAds(adConfig.adId, activity, fullAdsListener);
                    break;
                case "Startapp_FullAds":
                    // StartAppAds gets the raw id string through getInstance and the same id
                    // converted by AdUtils.parseInt for the show call.
                    StartAppAds.getInstance(activity, adConfig.adId).showFullAds(activity, AdUtils.parseInt(adConfig.adId), fullAdsListener);
                    break;
                case "Inhouse_FullAds":
                    if (AdUtils.isNetworkConnected(activity)) {
                        // The slot's image source and click link are written to static AdRegistry
                        // fields before the show, so other code reading those fields sees the last
                        // launch slot shown; when offline this branch ends without showing or
                        // calling the listener.
                        AdRegistry.launchInhouseImageSource = adConfig.imageSource;
                        AdRegistry.launchInhouseClickLink = adConfig.clickLink;
                        new InhouseAds().showFullAds(activity, "launch_full_ads", AdRegistry.launchInhouseImageSource, AdRegistry.launchInhouseClickLink, fullAdsListener);
                    }
                    break;
                case "Vungle_Full_Ads":
                    VungleAds.getInstance().showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                default:
                    AdmobFullAds.getInstance(activity).showFullAds(activity, AdRegistry.admobFullAdsId, fullAdsListener);
                    break;
            }
        } else {
            // When a threshold is not met the listener is told the ad closed, so the caller goes
            // on as after a dismissed ad without any show being attempted.
            fullAdsListener.onFullAdClosed();
        }
    }

    /**
     * Shows the exit full ad of the provider configured at @param defaultExitNavigation
     * on @param activity with @param fullAdsListener.
     * <p>
     * The ad is only shown once the launch count reaches the configured start,
     * otherwise the listener is told the ad closed
     */
    public void showFullAdsOnExit(Activity activity, int defaultExitNavigation, FullAdsListener fullAdsListener) {

        // An index equal to or past the exitFullAdsList size returns with no callback.
        if (defaultExitNavigation >= AdRegistry.exitFullAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.exitFullAdsList.get(defaultExitNavigation);

        // Unlike the launch method, only the launch count is checked, with >=; with
        // exitFullAdsStart "2", launch counts of 2 and above show and 1 goes to onFullAdClosed.
        if (AdUtils.getLaunchCount(activity) >= AdUtils.parseInt(AdRegistry.exitFullAdsStart)) {
            switch (adConfig.providerName) {
                case "Admob_FullAds":
                    AdmobFullAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "Unity_Full_Ads":
                    UnityAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "Applovin_Full_Ads":
                    AppLovinAds.getInstance(activity).showFullAds(activity, fullAdsListener);
                    break;
                case "Inmobi_Full_Ads":
                    InmobiAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "Facebook_Full_Page_Ads":
                    FacebookAds.getInstance().showFullAds(adConfig.adId, activity, fullAdsListener);
                    break;
                case "Startapp_FullAds":
                    StartAppAds.getInstance(activity, adConfig.adId).showFullAds(activity, AdUtils.parseInt(adConfig.adId), fullAdsListener);
                    break;
                case "Inhouse_FullAds":
                    if (AdUtils.isNetworkConnected(activity)) {
                        // Same shared-field update as the launch case, into the exit image and
                        // link fields.
                        AdRegistry.exitInhouseImageSource = adConfig.imageSource;
                        AdRegistry.exitInhouseClickLink = adConfig.clickLink;
                        new InhouseAds().showFullAds(activity, "exit_full_ads", AdRegistry.exitInhouseImageSource, AdRegistry.exitInhouseClickLink, fullAdsListener);
                    }
                    break;
                case "Vungle_Full_Ads":
                    VungleAds.getInstance().showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                case "AppNext_Full_Ads":
                    AppNextAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                    break;
                default:
                    AdmobFullAds.getInstance(activity).showFullAds(activity, AdRegistry.admobFullAdsId, fullAdsListener);
                    break;
            }
        } else {
            // Same closed callback as the launch method when the launch count is too low.
            fullAdsListener.onFullAdClosed();
        }
    }

    /**
     * Shows the navigation full ad of the provider configured at @param defaultNavigation
     * on @param activity with @param fullAdsListener.
     * <p>
     * If the provider is unknown the default Admob full ads id is shown
     */
    public void showFullAds(Activity activity, int defaultNavigation, FullAdsListener fullAdsListener) {

        // An index equal to or past the navFullAdsList size returns with no callback.
        if (defaultNavigation >= AdRegistry.navFullAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.navFullAdsList.get(defaultNavigation);

        // No count or session threshold here: any index inside navFullAdsList attempts a show.
        switch (adConfig.providerName) {
            case "Admob_FullAds":
                AdmobFullAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "Unity_Full_Ads":
                UnityAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "Applovin_Full_Ads":
                AppLovinAds.getInstance(activity).showFullAds(activity, fullAdsListener);
                break;
            case "Inmobi_Full_Ads":
                InmobiAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "Facebook_Full_Page_Ads":
                FacebookAds.getInstance().showFullAds(adConfig.adId, activity, fullAdsListener);
                break;
            case "Startapp_FullAds":
                StartAppAds.getInstance(activity, adConfig.adId).showFullAds(activity, AdUtils.parseInt(adConfig.adId), fullAdsListener);
                break;
            case "Inhouse_FullAds":
                if (AdUtils.isNetworkConnected(activity)) {
                    // The navInhouse fields are also written by showForcedFullAds, so they hold
                    // whichever navigation slot was shown last.
                    AdRegistry.navInhouseImageSource = adConfig.imageSource;
                    AdRegistry.navInhouseClickLink = adConfig.clickLink;
                    new InhouseAds().showFullAds(activity, "full_ads", AdRegistry.navInhouseImageSource, AdRegistry.navInhouseClickLink, fullAdsListener);
                }
                break;
            case "Vungle_Full_Ads":
                VungleAds.getInstance().showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "AppNext_Full_Ads":
                AppNextAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            default:
                // Unknown names show AdRegistry.admobFullAdsId with no threshold.
                AdmobFullAds.getInstance(activity).showFullAds(activity, AdRegistry.admobFullAdsId, fullAdsListener);
                break;
        }
    }

    /**
     * Shows the navigation full ad of the provider configured at @param defaultNavigation
     * on @param activity with @param fullAdsListener, caching it first for some providers.
     * <p>
     * If the provider is unknown the default Admob full ads id is shown once the
     * full ads counter reaches its interval, and the counter is reset
     */
    public void showForcedFullAds(Activity activity, int defaultNavigation, FullAdsListener fullAdsListener) {

        // Same bounds rule as showFullAds on the same navFullAdsList.
        if (defaultNavigation >= AdRegistry.navFullAdsList.size()) {
            return;
        }

        AdConfig adConfig = AdRegistry.navFullAdsList.get(defaultNavigation);
        switch (adConfig.providerName) {
            case "Admob_FullAds":
                AdmobFullAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "Unity_Full_Ads":
                UnityAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "Applovin_Full_Ads":
                // The cache request and the show are issued back to back on one listener, without
                // waiting for its loaded callback.
                AppLovinAds.getInstance(activity).cacheFullAds(activity, fullAdsListener, false);
                AppLovinAds.getInstance(activity).showFullAds(activity, fullAdsListener);
                break;
            case "Inmobi_Full_Ads":
                // Inmobi follows the same cache-then-show sequence as AppLovin.
                InmobiAds.getInstance(activity).cacheFullAds(activity, adConfig.adId, fullAdsListener, false);
                InmobiAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "Facebook_Full_Page_Ads":
                FacebookAds.getInstance().showFullAds(adConfig.adId, activity, fullAdsListener);
                break;
            case "Startapp_FullAds":
                StartAppAds.getInstance(activity, adConfig.adId).showFullAds(activity, AdUtils.parseInt(adConfig.adId), fullAdsListener);
                break;
            case "Inhouse_FullAds":
                if (AdUtils.isNetworkConnected(activity)) {
                    AdRegistry.navInhouseImageSource = adConfig.imageSource;
                    AdRegistry.navInhouseClickLink = adConfig.clickLink;
                    new InhouseAds().showFullAds(activity, "full_ads", AdRegistry.navInhouseImageSource, AdRegistry.navInhouseClickLink, fullAdsListener);
                }
                break;
            case "Vungle_Full_Ads":
                // Vungle also caches right before showing, but passes true where AppLovin and
                // Inmobi pass false.
                VungleAds.getInstance().cacheFullAds(activity, adConfig.adId, fullAdsListener, true);
                VungleAds.getInstance().showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            case "AppNext_Full_Ads":
                AppNextAds.getInstance(activity).showFullAds(activity, adConfig.adId, fullAdsListener);
                break;
            default:
                // Only the fallback is gated, by the stored full ads count against the parsed
                // forcedFullAdsInterval. Example: interval "4" with count 4 resets to 0 and shows;
                // count 3 does nothing, and the listener receives no callback.
                if (AdUtils.getFullAdsCount(activity) >= AdUtils.parseInt(AdRegistry.forcedFullAdsInterval)) {
                    // The count is reset before the show call, so it restarts from zero whether or
                    // not the show succeeds.
                    AdUtils.setFullAdsCount(activity, 0);
                    AdmobFullAds.getInstance(activity).showFullAds(activity, AdRegistry.admobFullAdsId, fullAdsListener);
                }
                break;
        }
    }
}
