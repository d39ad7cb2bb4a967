// SKELETON: replace
package engine.app.providers;
public class AdmobBannerAds {
    public static AdmobBannerAds getInstance(android.content.Context c) { return new AdmobBannerAds(); }
    public void loadTopBanner(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
}
