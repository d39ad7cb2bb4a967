/*
 * Robolectric tests of the launch path. SplashActivityV3 shows terms on a first launch and waits
 * for a tap on the start layout. On later launches it moves on by itself to
 * TransLaunchFullAdsActivity, which passes the click extras on to DashboardActivity. The
 * first-launch flag is kept in FcmPreferences, so tests that need a later launch clear it before
 * building the splash. Timed steps run by idling the main looper for virtual time, and next()
 * reads the started activities from the application shadow.
 */
package mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qsoft.softwareupdate.R;

import java.time.Duration;

import engine.app.fcm.FcmPreferences;
import mtools.appupdate.engine.TransLaunchFullAdsActivity;
import mtools.appupdate.v2.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SplashActivityV3 launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivityV3.class, intent).setup().get();
    }

    /**
     * Each call consumes one started intent and returns null when none is left. A second call
     * therefore shows whether anything else was started.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTermsAndWaitsForTheTap() {
        SplashActivityV3 splash = launch(new Intent());
        ViewGroup terms = splash.findViewById(R.id.layout_tnc);
        assertTrue(terms.isShown() && terms.getChildCount() > 0);

        // Ten seconds of looper time pass with no started activity, which shows that a first
        // launch waits for the user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull("a first launch does not move on by itself", next());
        ViewGroup banner = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.adsbanner)).getChildAt(0);
        assertEquals("Admob ad test-admob-top-banner", ((TextView) banner.getChildAt(0)).getText());
        View start = splash.findViewById(R.id.layoutStart);
        assertTrue(start.isShown());

        // The tap moves on to the ad screen and clears the first-launch flag, so the next launch
        // skips the terms.
        start.performClick();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(new FcmPreferences(context).isFirstLaunch());
    }

    @Test
    public void laterLaunchMovesOnToTheLaunchAdAndTheDashboardWithTheClickData() {
        new FcmPreferences(context).setFirstLaunch(false);
        SplashActivityV3 splash = launch(new Intent()
                .putExtra("click_type", "deeplink").putExtra("click_value", "DL_BATCH"));
        assertEquals(View.GONE, splash.findViewById(R.id.layoutStart).getVisibility());

        // Six seconds cover both ways of moving on, the ad becoming ready and the timeout. Exactly
        // one start is expected from them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent adScreen = next();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), adScreen.getComponent().getClassName());
        assertEquals("DL_BATCH", adScreen.getStringExtra("click_value"));
        assertTrue(splash.isFinishing());
        assertNull("the ad-ready call and the timeout move on once", next());

        TransLaunchFullAdsActivity ad =
                Robolectric.buildActivity(TransLaunchFullAdsActivity.class, adScreen).setup().get();
        // After a second the ad screen forwards to the dashboard, carrying both click extras and
        // finishing itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent dashboard = next();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("deeplink", dashboard.getStringExtra("click_type"));
        assertEquals("DL_BATCH", dashboard.getStringExtra("click_value"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void backBeforeMovingOnStartsNothingLater() {
        new FcmPreferences(context).setFirstLaunch(false);
        ActivityController<SplashActivityV3> splash =
                Robolectric.buildActivity(SplashActivityV3.class, new Intent()).create();
        splash.get().onBackPressed(); // before the launch ad has answered
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(next());
    }

    @Test
    public void theRepeatingUpdateAlarmIsSetOnce() {
        launch(new Intent());
        launch(new Intent());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(6 * 60 * 60 * 1000L, shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
