// SKELETON: replace
package engine.app.adshandler;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import engine.app.listener.AdsListener;
public class AdsHandler {
    private static AdsHandler instance;
    public static AdsHandler getInstance() { if (instance == null) instance = new AdsHandler(); return instance; }
    public View getBannerView(Activity activity) { return new LinearLayout(activity); }
    public View getDashboardBanner(Activity activity) { return new LinearLayout(activity); }
    public void showFullAds(Activity activity, boolean forced) { }
    public void onBackKeyPressed(Activity activity) { }
    public void loadLaunchAds(Activity activity, AdsListener listener) { }
}
