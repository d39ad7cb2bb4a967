// SKELETON: replace
package engine.app.providers;
public class UnityAds {
    public static UnityAds getInstance(android.content.Context c) { return new UnityAds(); }
    public void cacheFullAds(android.app.Activity a, String id, engine.app.listener.FullAdsListener f, boolean b) { }
    public void loadTopBanner(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void showFullAds(android.app.Activity a, String id, engine.app.listener.FullAdsListener f) { }
}
