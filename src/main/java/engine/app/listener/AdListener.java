package engine.app.listener;

import android.view.View;

import engine.app.ads.AdType;

/**
 * Answers a banner or native ad load: the view to add, or why there is none.
 */
public interface AdListener {

    void onAdLoaded(View adView);

    void onAdFailed(AdType adType, String errorMessage);
}
