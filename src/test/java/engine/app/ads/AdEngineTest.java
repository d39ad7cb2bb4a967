/*
 * Tests the ad flow through AdsHandler, AdManager and TransLaunchFullAdsActivity under
 * Robolectric. The test class is itself the ad listener: full-ad failures and closes are recorded
 * in answers, and ad requests are read back from the log through requests(). newProcess runs
 * before and after every test and uses reflection to reset the AdManager singleton and
 * AdRegistry's loaded flag, lists and thresholds, so each test starts from a fresh process's
 * state. Work posted to the main looper runs only when a test calls idle(), so a test can check
 * state both before and after a deferred callback.
 */
package engine.app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import engine.app.adshandler.AdsHandler;
import engine.app.config.data.*;
import engine.app.config.model.AdConfig;
import engine.app.listener.*;
import engine.app.providers.AdUtils;
import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.Collectors;
import mtools.appupdate.engine.TransLaunchFullAdsActivity;
import mtools.appupdate.v2.DashboardActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** AdsHandler, AdManager and the launch ad screen, each from a new process's state. */
@RunWith(RobolectricTestRunner.class)
public class AdEngineTest implements AdListener, FullAdsListener {
    /**
     * Built without running its lifecycle; it serves only as the Context and host activity for the
     * ad calls.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final AdsHandler handler = AdsHandler.getInstance();
    /**
     * Entries arrive in call order; each one is either "closed" or the failing ad type followed by
     * its message.
     */
    private final List<String> answers = new ArrayList<>();
    private AdManager ads;

    public void onAdLoaded(View adView) { }
    public void onAdFailed(AdType type, String message) { }
    public void onFullAdLoaded() { }
    public void onFullAdFailed(AdType type, String message) { answers.add(type + " " + message); }
    public void onFullAdClosed() { answers.add("closed"); }

    @Before
    @After
    public void newProcess() throws Exception {
        // These statics outlive a single test in the same JVM. The field type selects the reset
        // value: false for the boolean flag and null for the instance, so the next getInstance and
        // registry load start over.
        for (Field f : new Field[]{AdManager.class.getDeclaredField("instance"), AdRegistry.class.getDeclaredField("loaded")}) {
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? false : null);
        }
        // Every public List field is replaced with an empty list, so a list set by one test, such
        // as navFullAdsList, cannot leak into the next test.
        for (Field f : AdRegistry.class.getFields()) {
            if (f.getType() == List.class) f.set(null, new ArrayList<>());
        }
        // The thresholds are strings, and "0" is the baseline;
        // launchAdNeedsLaunchCountAndHigherSessionCount raises them to "2" to test the limits.
        AdRegistry.launchFullAdsStart = AdRegistry.launchFullAdsSessionStart = AdRegistry.exitFullAdsStart = "0";
        AdRegistry.forcedFullAdsInterval = "0";
        SessionState.sessionCount = 0;
        ads = AdManager.getInstance();
    }

    /**
     * Builds a one-entry list for the given provider name and ad id. An unrecognised name such as
     * "?" makes the calls fall back to the default ids.
     */
    private static List<AdConfig> entry(String providerName, String adId) {
        AdConfig config = new AdConfig();
        config.providerName = providerName;
        config.adId = adId;
        return List.of(config);
    }

    /** The stand-ins' requests since the last call. */
    private static String requests() {
        // The log is cleared after it is read, so each call returns only the requests made since
        // the previous call, joined in order with ", ".
        String requests = ShadowLog.getLogsForTag("StandInAds").stream().map(i -> i.msg).collect(Collectors.joining(", "));
        ShadowLog.clear();
        return requests;
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now; posted work waits until this is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannersReachTheirContainers() {
        // The calls return the containers, and idle() runs the queued work that fills them before
        // their first child is read.
        ViewGroup header = (ViewGroup) handler.getBannerView(activity);
        ViewGroup rectangle = (ViewGroup) handler.getDashboardBanner(activity);
        idle();
        assertEquals("Admob ad test-admob-top-banner", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("Admob ad test-admob-banner-rectangle", ((TextView) rectangle.getChildAt(0)).getText().toString());
    }

    /** Also the once-only rule: nav never asks Admob (launch did), exit asks Facebook once per process. */
    @Test
    public void launchAdsCountTheLaunchAndTellReadyLater() {
        // A one-element array lets the lambda set the flag, because a captured local has to be
        // effectively final.
        boolean[] ready = {false};
        handler.loadLaunchAds(activity, () -> ready[0] = true);
        // The ready callback goes through the main looper, so it has not run yet right after the
        // call.
        assertFalse(ready[0]);
        handler.loadLaunchAds(activity, () -> { });
        // Each loadLaunchAds call counts one launch and one session, so two calls give 2 for both
        // counts.
        assertEquals(2, AdUtils.getLaunchCount(activity));
        assertEquals(2, SessionState.sessionCount);
        assertEquals("Admob cache test-admob-launch, Facebook cache test-facebook-exit, Admob cache test-admob-launch", requests());
        idle();
        assertTrue(ready[0]);
    }

    /**
     * The unforced call makes the count 1. The next two forced calls raise it to 2 and 3 without a
     * request. The third forced call reaches the interval, shows the ad under the default full-ad
     * id because "?" is unrecognised, and resets the count to 0.
     */
    @Test
    public void forcedDefaultFullAdWaitsForTheCountedInterval() {
        handler.showFullAds(activity, false);
        assertEquals("Admob show test-admob-nav", requests());
        AdRegistry.navFullAdsList = entry("?", "u");
        // counts 2 and 3 stay below the bundled interval 4
        handler.showFullAds(activity, true);
        handler.showFullAds(activity, true);
        assertEquals("", requests());
        handler.showFullAds(activity, true);
        assertEquals("Admob show test-admob-full-ads", requests());
        assertEquals(0, AdUtils.getFullAdsCount(activity));
    }

    @Test
    public void backAsksForTheExitAdFromTheThirdLaunch() {
        // The back-key path reads the stored launch count on each press, so changing it between
        // presses is enough to change the outcome.
        AdUtils.setLaunchCount(activity, 2);
        handler.onBackKeyPressed(activity);
        assertEquals("", requests());
        AdUtils.setLaunchCount(activity, 3);
        handler.onBackKeyPressed(activity);
        assertEquals("Facebook show test-facebook-exit", requests());
    }

    @Test
    public void launchAdScreenOpensTheDashboardOnceWithTheClickDataItGot() {
        // These counts let the launch ad show. setup() runs onCreate, and the ad answers within
        // it, so the dashboard start can be read without calling idle().
        AdUtils.setLaunchCount(activity, 2);
        SessionState.sessionCount = 1;
        // Only click_value is supplied; the assertions below check that it is carried over and
        // that no click_type is added, since extras are copied only when present.
        Intent intent = new Intent().putExtra("click_value", "DL_Setting");
        Activity screen = Robolectric.buildActivity(TransLaunchFullAdsActivity.class, intent).setup().get();
        assertEquals("Admob show test-admob-launch", requests());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DL_Setting", next.getStringExtra("click_value"));
        assertFalse(next.hasExtra("click_type"));
        assertTrue(screen.isFinishing());
        // No second start is queued, so the dashboard was opened only once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Each public AdManager call once, with one entry per list named by @param names. */
    private String callAll(String... names) {
        // Each list gets its own id, a to h, so every logged request shows which list served it.
        AdRegistry.topBannerList = entry(names[0], "a");
        AdRegistry.bannerRectangleList = entry(names[1], "b");
        AdRegistry.nativeLargeList = entry(names[2], "c");
        AdRegistry.nativeMediumList = entry(names[3], "d");
        AdRegistry.launchFullAdsList = entry(names[4], "e");
        AdRegistry.exitFullAdsList = entry(names[5], "f");
        AdRegistry.navFullAdsList = entry(names[6], "g");
        AdRegistry.appOpenAdsList = entry(names[7], "h");
        ads.cacheBannerHeader(activity, 0, this);
        ads.cacheBannerRectangle(activity, 0, this);
        ads.cacheNativeLarge(activity, 0, this);
        ads.cacheNativeMedium(activity, 0, this);
        // No list of its own is set for this call; the expected log shows it reusing the medium
        // native entry d.
        ads.cacheNativeRectangle(activity, 0, this);
        ads.cacheLaunchFullPageAd(activity, 0, this);
        ads.cacheExitFullPageAd(activity, 0, this);
        ads.cacheNavFullPageAd(activity, 0, this);
        ads.cacheAppOpenAd(activity, 0, this);
        ads.showAppOpenAds(activity, 0, this);
        ads.showFullAdsOnLaunch(activity, 0, this);
        ads.showFullAdsOnExit(activity, 0, this);
        ads.showFullAds(activity, 0, this);
        ads.showForcedFullAds(activity, 0, this);
        return requests();
    }

    @Test
    public void eachCallReachesTheNamedProviderOrDefaultAdmobId() {
        // A session count of 1 lets the launch ad show. In the expected log, showFullAds and
        // showForcedFullAds both use the nav entry g, and the forced call caches before it shows.
        SessionState.sessionCount = 1;
        assertEquals("Unity banner a, Vungle banner b, StartApp banner c, AppNext banner d, AppNext banner d, "
                        + "Inmobi cache e, Unity cache f, Vungle cache g, Admob cache h, Admob show h, Inmobi show e, "
                        + "Unity show f, Vungle show g, Vungle cache g, Vungle show g",
                callAll("Unity_Banner", "Vungle_Banner_Rectangle", "Startapp_Native_Large", "AppNext_Native_Medium",
                        "Inmobi_Full_Ads", "Unity_Full_Ads", "Vungle_Full_Ads", "Admob_OpenFullAds"));
        // With every provider name unrecognised, banner and native calls use these ids and all
        // full-page and app-open calls share id x. This log has twelve requests instead of
        // fifteen, and the assertion fixes exactly which ones remain.
        AdRegistry.admobTopBannerId = "t";
        AdRegistry.admobBannerRectangleId = "r";
        AdRegistry.admobNativeLargeId = "l";
        AdRegistry.admobNativeMediumId = "m";
        AdRegistry.admobFullAdsId = "x";
        assertEquals("Admob banner t, Admob banner r, Admob banner l, Admob banner m, Admob banner m, Admob cache x, "
                        + "Admob cache x, Admob cache x, Admob show x, Admob show x, Admob show x, Admob show x",
                callAll("?", "?", "?", "?", "?", "?", "?", "?"));
    }

    @Test
    public void launchAdNeedsLaunchCountAndHigherSessionCount() {
        // Of the (launch, session) pairs, only (2, 3) passes, so the launch count has to reach the
        // start value and the session count has to exceed it. The two refused calls each answer
        // "closed" at once, which is why there are two answers but only one show request.
        AdRegistry.launchFullAdsStart = AdRegistry.launchFullAdsSessionStart = "2";
        AdRegistry.launchFullAdsList = entry("Unity_Full_Ads", "u");
        for (int[] counts : new int[][]{{1, 3}, {2, 2}, {2, 3}}) {
            AdUtils.setLaunchCount(activity, counts[0]);
            SessionState.sessionCount = counts[1];
            ads.showFullAdsOnLaunch(activity, 0, this);
        }
        assertEquals(List.of("closed", "closed"), answers);
        assertEquals("Unity show u", requests());
    }

    @Test
    public void offlineInhouseCacheFailsAndShowAnswersNothing() {
        // Having no active network makes the device offline for the ad code.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdRegistry.launchFullAdsList = AdRegistry.navFullAdsList = entry("Inhouse_FullAds", "i");
        SessionState.sessionCount = 1;
        // Only this cache call reports a failure, recorded with the in-house full-ad type and
        // message; the two show calls below make no request and give no answer.
        ads.cacheNavFullPageAd(activity, 0, this);
        ads.showFullAdsOnLaunch(activity, 0, this);
        ads.showForcedFullAds(activity, 0, this);
        idle();
        assertEquals(List.of("FULL_ADS_INHOUSE Internet issue"), answers);
        assertEquals("", requests());
    }
}
