// SKELETON: replace
package engine.app.adshandler;
import android.app.Activity;
public class RateUsHelper {
    public void rateUs(boolean fromMenu, Activity activity) { }
}
