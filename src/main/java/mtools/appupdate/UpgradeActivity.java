/*
 * Shows an upgrade screen with a titled toolbar, an up arrow that closes it, an upgrade button and
 * a dashboard banner ad. The button is wired to this activity's onClick, whose body is empty, so
 * tapping it does nothing here.
 */
package mtools.appupdate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qsoft.softwareupdate.R;

import engine.app.adshandler.AdsHandler;

public class UpgradeActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout adsContainer;
    Toolbar toolbar;
    Button upgradeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_activity);
         toolbar = findViewById(R.id.toolbar_upgrade);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.upgrade_nam));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its tap reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        upgradeButton = findViewById(R.id.upgrade_button);
        upgradeButton.setOnClickListener(this);

        adsContainer = findViewById(R.id.adsdashboard);
        // The dashboard-style banner from AdsHandler is added to the container each time the
        // screen is created.
        adsContainer.addView(AdsHandler.getInstance().getDashboardBanner(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The only case, so the missing break has no effect. The method still returns the
                // superclass result after finishing.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }
}
