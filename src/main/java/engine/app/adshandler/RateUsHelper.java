package engine.app.adshandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.qsoft.softwareupdate.R;

/**
 * Opens this app's store page so the user can rate it.
 */
public class RateUsHelper {

    /**
     * Tries the store app first and falls back to the browser page when no store app is there.
     * fromMenu does not change what opens.
     */
    public void rateUs(boolean fromMenu, Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.store_details_url) + pkg)));
        }
    }
}
