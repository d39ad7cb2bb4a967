/*
 * Holds the ad config as static fields that every caller reads directly, filled by one read of the
 * bundled JSON asset. load() reads the file as UTF-8 text and copies each known key into its
 * field, keeping the field's current value when a key is absent. readList() turns each placement
 * array into AdConfig entries in file order. Callers such as AdsHandler call load() before each ad
 * request, so the fields are ready by then.
 */
package engine.app.config.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import engine.app.config.model.AdConfig;

/**
 * The ad config: for each placement the providers to use, by navigation index, the default Admob
 * ids used for unknown providers, the counts that gate launch, exit and forced ads, and the inhouse
 * image and link of the full ad last shown. load() fills it from the bundled ad config file, the
 * stand-in for the ad server's answer.
 */
public class AdRegistry {

    /**
     * Name of the asset read by load(), looked up in the app's assets folder.
     */
    public static final String CONFIG_FILE = "ad_config.json";

    /**
     * Placement lists; each stays empty until a successful load(), and an absent array in the file
     * also leaves it empty.
     */
    public static List<AdConfig> topBannerList = new ArrayList<>();
    public static List<AdConfig> bannerRectangleList = new ArrayList<>();
    public static List<AdConfig> nativeLargeList = new ArrayList<>();
    public static List<AdConfig> nativeMediumList = new ArrayList<>();
    public static List<AdConfig> launchFullAdsList = new ArrayList<>();
    public static List<AdConfig> exitFullAdsList = new ArrayList<>();
    public static List<AdConfig> navFullAdsList = new ArrayList<>();
    public static List<AdConfig> appOpenAdsList = new ArrayList<>();

    /**
     * Admob ids start empty and keep that value when the config has no such key.
     */
    public static String admobTopBannerId = "";
    public static String admobBannerRectangleId = "";
    public static String admobNativeLargeId = "";
    public static String admobNativeMediumId = "";
    public static String admobFullAdsId = "";

    /**
     * Start and interval counts are kept as text, as the config gives them; AdUtils.parseInt reads
     * text that is not a whole number as 0.
     */
    public static String launchFullAdsStart = "0";
    public static String launchFullAdsSessionStart = "0";
    public static String exitFullAdsStart = "0";
    public static String forcedFullAdsInterval = "0";

    /**
     * Stay null until assigned; load() does not touch them.
     */
    public static String launchInhouseImageSource;
    public static String launchInhouseClickLink;
    public static String exitInhouseImageSource;
    public static String exitInhouseClickLink;
    public static String navInhouseImageSource;
    public static String navInhouseClickLink;

    /**
     * Set only after every field has been read, so a failed read leaves it false and the next call
     * to load() tries the file again.
     */
    private static boolean loaded = false;

    /**
     * Reads the bundled config once; later calls keep what the first one read.
     */
    public static synchronized void load(Context context) {
        // Synchronized together with this check, so two threads calling at once read the file at
        // most once.
        if (loaded) {
            return;
        }
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read() returns -1 at end of stream, which stops the loop; each chunk of up to 4096
            // bytes is appended whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // A file that is not a JSON object throws JSONException here, which the catch below
            // handles.
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            admobTopBannerId = config.optString("admobTopBannerId", admobTopBannerId);
            admobBannerRectangleId = config.optString("admobBannerRectangleId", admobBannerRectangleId);
            admobNativeLargeId = config.optString("admobNativeLargeId", admobNativeLargeId);
            admobNativeMediumId = config.optString("admobNativeMediumId", admobNativeMediumId);
            admobFullAdsId = config.optString("admobFullAdsId", admobFullAdsId);
            launchFullAdsStart = config.optString("launchFullAdsStart", launchFullAdsStart);
            launchFullAdsSessionStart = config.optString("launchFullAdsSessionStart", launchFullAdsSessionStart);
            exitFullAdsStart = config.optString("exitFullAdsStart", exitFullAdsStart);
            forcedFullAdsInterval = config.optString("forcedFullAdsInterval", forcedFullAdsInterval);
            // Each list is replaced by a new one rather than appended to.
            topBannerList = readList(config, "topBannerList");
            bannerRectangleList = readList(config, "bannerRectangleList");
            nativeLargeList = readList(config, "nativeLargeList");
            nativeMediumList = readList(config, "nativeMediumList");
            launchFullAdsList = readList(config, "launchFullAdsList");
            exitFullAdsList = readList(config, "exitFullAdsList");
            navFullAdsList = readList(config, "navFullAdsList");
            appOpenAdsList = readList(config, "appOpenAdsList");
            loaded = true;
        } catch (IOException | JSONException e) {
            // Errors are printed and swallowed, so callers go on with whatever values the fields
            // hold.
            System.out.println("AdRegistry.load " + e);
        }
    }

    /**
     * An entry without providerName makes getString throw, which ends the whole load() in its
     * catch and leaves loaded false.
     */
    private static List<AdConfig> readList(JSONObject config, String name) throws JSONException {
        List<AdConfig> list = new ArrayList<>();
        JSONArray entries = config.optJSONArray(name);
        // optJSONArray gives null for a missing or non-array key; the null check then yields an
        // empty list.
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            AdConfig adConfig = new AdConfig();
            adConfig.providerName = entry.getString("providerName");
            adConfig.adId = entry.optString("adId", "");
            // A null fallback keeps imageSource and clickLink null for entries that carry no
            // inhouse image or link.
            adConfig.imageSource = entry.optString("imageSource", null);
            adConfig.clickLink = entry.optString("clickLink", null);
            list.add(adConfig);
        }
        return list;
    }
}
