package engine.app.config.model;

/**
 * One placement entry of the ad config: the provider key, its ad id, and for inhouse ads the
 * image and the link it opens.
 */
public class AdConfig {

    public String providerName;
    public String adId;
    public String imageSource;
    public String clickLink;
}
