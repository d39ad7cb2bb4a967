// SKELETON: replace
package engine.app.providers;
public class AdmobAppOpenAds {
    public static AdmobAppOpenAds getInstance(android.content.Context c) { return new AdmobAppOpenAds(); }
    public void cacheAppOpenAd(android.app.Activity a, String id, engine.app.listener.FullAdsListener f, boolean b) { }
    public void showAppOpenAd(android.app.Activity a, String id, engine.app.listener.FullAdsListener f) { }
}
