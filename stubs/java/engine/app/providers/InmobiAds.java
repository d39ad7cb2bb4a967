// SKELETON: replace
package engine.app.providers;
public class InmobiAds {
    public static InmobiAds getInstance(android.content.Context c) { return new InmobiAds(); }
    public void cacheFullAds(android.app.Activity a, String id, engine.app.listener.FullAdsListener f, boolean b) { }
    public void loadBannerRectangle(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadTopBanner(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void showFullAds(android.app.Activity a, String id, engine.app.listener.FullAdsListener f) { }
}
