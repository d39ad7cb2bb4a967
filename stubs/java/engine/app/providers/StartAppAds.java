// SKELETON: replace
package engine.app.providers;
public class StartAppAds {
    public static StartAppAds getInstance(android.content.Context c, String key) { return new StartAppAds(); }
    public void cacheFullAds(engine.app.listener.FullAdsListener f, boolean b) { }
    public void loadNativeLarge(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadNativeMedium(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadTopBanner(android.app.Activity a, engine.app.listener.AdListener l) { }
    public void showFullAds(android.app.Activity a, int n, engine.app.listener.FullAdsListener f) { }
}
