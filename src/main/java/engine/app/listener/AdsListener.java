package engine.app.listener;

/**
 * Told once the launch ad is cached and can be shown.
 */
public interface AdsListener {

    void onAdsReady();
}
