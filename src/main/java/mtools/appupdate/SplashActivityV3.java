/*
 * Runs the launch splash. On a first launch it fades in an image and waits for a tap on the start
 * layout. On later launches it shows the logo and moves on when the launch ad is ready or after
 * six seconds, whichever comes first. The navigated flag makes sure only one of the ad callback,
 * the timeout, the tap or destruction decides the outcome. Moving on starts
 * TransLaunchFullAdsActivity, forwarding any click extras, and finishes the splash. It also
 * schedules a repeating six-hour broadcast alarm when none exists.
 */
package mtools.appupdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qsoft.softwareupdate.R;

import engine.app.adshandler.AdsHandler;
import engine.app.fcm.FcmPreferences;
import engine.app.listener.AdsListener;
import engine.app.util.AdUtils;

import mtools.appupdate.engine.TransLaunchFullAdsActivity;

import receiver.MyAlarmReceiver;

public class SplashActivityV3 extends AppCompatActivity {

    private Handler timeoutHandler;
    private FcmPreferences fcmHelper;
    RelativeLayout startLayout;

    /**
     * Set to true by the first openLaunchAd call and by onDestroy. Any later call then does
     * nothing.
     */
    private boolean navigated = false;

    /**
     * Posted only on non-first launches, with a 6000 ms delay. It is removed in onDestroy or when
     * the ad-ready callback fires.
     */
    private Runnable timeoutTask = new Runnable()
    {
        @Override
        public void run() {
            openLaunchAd();
        }
    };

    /**
     * Forwards "click_type" and "click_value" only when both extras are present. Otherwise it
     * starts the target plainly. Both paths add full_ads_type "Launch". If the first start throws,
     * the catch retries the plain start once.
     */
    private void launchTarget(Class<?> targetClass) {
        Intent intent = getIntent();
        String click_type = intent.getStringExtra("click_type");
        String click_value = intent.getStringExtra("click_value");

        try {
            if(click_type!=null&&click_value!=null)
            {
                startWithClickData(targetClass,click_type,click_value);
            }else
            {
                Intent app_intent = new Intent(this, targetClass);
                startActivity(app_intent.putExtra("full_ads_type", "Launch"));
            }
        } catch (Exception e)
        {
            Intent app_intent = new Intent(this, targetClass);
            startActivity(app_intent.putExtra("full_ads_type", "Launch"));
        }
    }

    /**
     * The check-then-set on navigated makes the first caller win. For example, a tap that arrives
     * after the timeout has already run does nothing.
     */
    private void openLaunchAd() {
        if (!navigated) {
            navigated = true;
            launchTarget(TransLaunchFullAdsActivity.class);
            finish();
        }
    }


    private void startWithClickData(Class<?> targetClass, String click_type, String click_value)
    {
        Intent app_intent = new Intent(this, targetClass)
                .putExtra("click_type",click_type)
                .putExtra("click_value",click_value);

        startActivity(app_intent.putExtra("full_ads_type",
                "Launch"));
    }

    private void scheduleAlarm()
    {
        Intent intent = new Intent(this, MyAlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null value
        // means the alarm was already set. The request code 0 and intent here must match the ones
        // used at creation, or the check would miss the existing alarm.
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent,PendingIntent.FLAG_NO_CREATE);
        boolean alarmUp = (pIntent != null);
        System.out.println("SplashActivityV3.setAlarm " + alarmUp );

        if(!alarmUp)
        {
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent,0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // 1000*60*60*6 = 21,600,000 ms, which fits in an int. The first alarm fires six hours
            // from now and then repeats every six hours. RTC does not wake a sleeping device.
            long alarmTime = System.currentTimeMillis() + 1000*60*60*6; // alarm after 6 hours
            alarmManager.setRepeating(AlarmManager.RTC, alarmTime,1000*60*60*6,alarmIntent); //timegap 6 hours
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the splash is started into an existing task, for example by reopening from the
        // launcher while the app is running, it closes at once instead of showing a second splash.
        if (!isTaskRoot()) {
            finish();
            return;
        }


        setContentView(R.layout.splash);

        navigated = false;
        ImageView imageView = findViewById(R.id.imageView);

        // On ad-ready, only a returning user is moved on automatically, and the pending timeout is
        // then cancelled. On a first launch the callback does nothing, and the user must tap the
        // start layout.
        AdsHandler.getInstance().loadLaunchAds(this, new AdsListener() {
            @Override
            public void onAdsReady() {
                if(!fcmHelper.isFirstLaunch())
                {
                openLaunchAd();
                try{
                if(timeoutHandler!=null)
                    timeoutHandler.removeCallbacks(timeoutTask);}
                catch (Exception e)
                {
                    System.out.println("exception splash 1 " + e);
                }
                }
            }
        });

        fcmHelper= new FcmPreferences(this);

        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash);

        startLayout = findViewById(R.id.layoutStart);

       // The listener is attached before the animation is given to a view, so its end callback is
       // in place for both branches below.
       showStartLayoutAfter(fadeIn);

        // A tap moves on and then clears the first-launch flag, so later starts take the timeout
        // branch.
        startLayout.setOnClickListener(v -> {
            openLaunchAd();
            fcmHelper.setFirstLaunch(false);
        });

        // First launch: the image fades in, and the start layout appears when the animation ends.
        // Later launches hide the image and start layout, fade in the logo, and post the
        // six-second timeout.
        if (fcmHelper.isFirstLaunch()) {
           imageView.setAnimation(fadeIn);
        } else {
            imageView.setVisibility(View.GONE);
            ImageView logo = findViewById(R.id.Logo);
            logo.setVisibility(View.VISIBLE);
            logo.setAnimation(fadeIn);

            startLayout.setVisibility(View.GONE);//transparent layout .. for prevent state...
            //start layout visibility should onAnimation end ...

            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(timeoutTask, 6000);
        }


        LinearLayout termsLayout = findViewById(R.id.layout_tnc);
        // The terms layout receives the first-launch flag as it stands before any tap clears it.
        new AdUtils().showTermsLayout(this,termsLayout, fcmHelper.isFirstLaunch());

        ((LinearLayout) findViewById(R.id.adsbanner)).addView(AdsHandler.getInstance().getBannerView(this));
        // Called on every start, but scheduleAlarm only creates an alarm when none is registered.
        scheduleAlarm();
    }

    /**
     * Back before the screen moved on: neither the timeout nor a late ad-ready call may start the
     * next screen from here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigated = true;
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacks(timeoutTask);
    }

    private void showStartLayoutAfter(Animation fadeIn)
    {
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The flag is read when the animation ends, so only a first launch makes the start
                // layout visible.
                if (fcmHelper.isFirstLaunch()) {
                    startLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
