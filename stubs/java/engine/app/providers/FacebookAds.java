// SKELETON: replace
package engine.app.providers;
public class FacebookAds {
    public static FacebookAds getInstance() { return new FacebookAds(); }
    public void cacheFullAds(String id, android.app.Activity a, engine.app.listener.FullAdsListener f, boolean b) { }
    public void loadBannerRectangle(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadNativeAd(android.app.Activity a, boolean large, String id, engine.app.listener.AdListener l) { }
    public void loadTopBanner(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void showFullAds(String id, android.app.Activity a, engine.app.listener.FullAdsListener f) { }
}
