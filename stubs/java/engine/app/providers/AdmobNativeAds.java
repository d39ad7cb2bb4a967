// SKELETON: replace
package engine.app.providers;
public class AdmobNativeAds {
    public static AdmobNativeAds getInstance(android.content.Context c) { return new AdmobNativeAds(); }
    public void loadNativeAd(android.app.Activity a, String id, boolean large, engine.app.listener.AdListener l) { }
    public void loadNativeRectangle(android.app.Activity a, String id, engine.app.listener.AdListener l) { }
}
