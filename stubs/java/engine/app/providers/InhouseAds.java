// SKELETON: replace
package engine.app.providers;
public class InhouseAds {
    public void loadBannerRectangle(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadNativeLarge(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadNativeMedium(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void loadTopBanner(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
    public void showFullAds(android.app.Activity a, String id, String img, String link, engine.app.listener.FullAdsListener f) { }
}
