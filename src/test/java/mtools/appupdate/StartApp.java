package mtools.appupdate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does (README: mvn -Pstart test) and plays the host's part: each
 * activity the app starts is created with the app's intent, and every screen reached is printed
 * with its visible texts. On a first launch it taps the start layout as a user would.
 * -Dlaunches=N starts the app N times in a row; -Dstart.activity=MainActivity starts the app's other
 * launcher entry (default SplashActivityV3).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        String entry = "mtools.appupdate." + System.getProperty("start.activity", "SplashActivityV3");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        if (app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .noneMatch(info -> info.activityInfo.name.equals(entry))) {
            throw new IllegalArgumentException(entry + " has no launcher entry in the manifest");
        }
        for (int launch = 1; launch <= Integer.getInteger("launches", 1); launch++) {
            System.out.println("\n#### Launch " + launch);
            Intent intent = new Intent(launcher).setPackage(null).setClassName(app, entry);
            while (intent != null) {
                intent = run(app, intent);
            }
        }
    }

    /** Runs one activity until it starts another (returned) or 10 s pass with none (null), and prints it. */
    private Intent run(Application app, Intent intent) {
        Activity activity;
        try {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean printed = false;
        for (int tenths = 0; tenths < 100; tenths++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View start = activity.findViewById(com.qsoft.softwareupdate.R.id.layoutStart);
            if (start != null && start.isShown()) {
                printed = print(activity);
                System.out.println("(tap: " + texts(start).trim() + ")");
                start.performClick();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                if (!printed) {
                    print(activity);
                }
                return next;
            }
        }
        print(activity);
        return null;
    }

    private static boolean print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.print(texts(activity.getWindow().getDecorView()));
        return true;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
