package mtools.appupdate.engine;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import engine.app.ads.AdManager;
import engine.app.ads.AdType;
import engine.app.config.data.AdRegistry;
import engine.app.listener.FullAdsListener;
import mtools.appupdate.v2.DashboardActivity;

/**
 * Shows the launch full page ad, then opens the dashboard with the notification click data
 * ("click_type", "click_value") it was given and finishes.
 */
public class TransLaunchFullAdsActivity extends AppCompatActivity {

    /**
     * Set when the dashboard is opened, so a second ad answer does not open it again.
     */
    private boolean movedOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdRegistry.load(this);
        AdManager.getInstance().showFullAdsOnLaunch(this, 0, new FullAdsListener() {
            @Override
            public void onFullAdLoaded() {
            }

            @Override
            public void onFullAdFailed(AdType adType, String errorMessage) {
                openDashboard();
            }

            @Override
            public void onFullAdClosed() {
                openDashboard();
            }
        });
    }

    private void openDashboard() {
        if (movedOn) {
            return;
        }
        movedOn = true;
        Intent intent = new Intent(this, DashboardActivity.class);
        for (String key : new String[]{"click_type", "click_value"}) {
            if (getIntent().hasExtra(key)) {
                intent.putExtra(key, getIntent().getStringExtra(key));
            }
        }
        startActivity(intent);
        finish();
    }
}
