// SKELETON: replace
package engine.app.providers;
public class AppLovinAds {
    public static AppLovinAds getInstance(android.content.Context c) { return new AppLovinAds(); }
    public void cacheFullAds(android.app.Activity a, engine.app.listener.FullAdsListener f, boolean b) { }
    public void loadBannerRectangle(android.app.Activity a, engine.app.listener.AdListener l) { }
    public void loadNativeLarge(android.app.Activity a, engine.app.listener.AdListener l) { }
    public void loadNativeMedium(android.app.Activity a, engine.app.listener.AdListener l) { }
    public void loadTopBanner(android.app.Activity a, engine.app.listener.AdListener l) { }
    public void showFullAds(android.app.Activity a, engine.app.listener.FullAdsListener f) { }
}
