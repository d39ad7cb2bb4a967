package engine.app.listener;

import engine.app.ads.AdType;

/**
 * Answers a full page ad: cached, failed, or closed after it was shown.
 */
public interface FullAdsListener {

    void onFullAdLoaded();

    void onFullAdFailed(AdType adType, String errorMessage);

    void onFullAdClosed();
}
