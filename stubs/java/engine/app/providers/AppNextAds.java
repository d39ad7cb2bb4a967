// SKELETON: replace
package engine.app.providers;
public class AppNextAds {
    public static AppNextAds getInstance(android.content.Context c) { return new AppNextAds(); }
    public void cacheFullAds(android.app.Activity a, String id, engine.app.listener.FullAdsListener f, boolean b) { }
    public void loadBannerRectangle(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadNativeLarge(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadNativeMedium(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadTopBanner(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void showFullAds(android.app.Activity a, String id, engine.app.listener.FullAdsListener f) { }
}
