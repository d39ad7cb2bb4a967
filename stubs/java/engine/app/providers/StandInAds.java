// Stand-in helper shared by the ad provider SDK wrapper stand-ins in this package.
package engine.app.providers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import engine.app.listener.AdListener;
import engine.app.listener.FullAdsListener;

/**
 * Answers the stand-in providers' requests later on the main thread, as a network SDK does, and
 * logs each request under the tag "StandInAds" as "provider action adId".
 */
class StandInAds {

    private static void later(String provider, String action, String adId, Runnable answer) {
        Log.i("StandInAds", provider + " " + action + " " + adId);
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Hands @param listener a placeholder view naming the provider and ad id.
     */
    static void banner(final Context context, String provider, String adId, final AdListener listener) {
        final String text = provider + " ad " + adId;
        later(provider, "banner", adId, () -> {
            TextView view = new TextView(context);
            view.setText(text);
            listener.onAdLoaded(view);
        });
    }

    static void cache(String provider, String adId, FullAdsListener listener) {
        later(provider, "cache", adId, listener::onFullAdLoaded);
    }

    static void show(String provider, String adId, FullAdsListener listener) {
        later(provider, "show", adId, listener::onFullAdClosed);
    }
}
