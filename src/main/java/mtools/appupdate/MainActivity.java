/*
 * Runs the app's home screen. It applies the saved language, builds a toolbar and a dashboard list
 * of six actions, and routes row taps, menu items and the back key to other screens, ad calls or
 * dialogs. PackageListStore holds the chosen language position between starts. The language dialog
 * writes that position and restarts the activity, and the next onCreate reads it back through
 * setLocale before any layout is inflated. Nearly every user action first asks AdsHandler for a
 * full-screen ad and then does its own work.
 */
package mtools.appupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qsoft.softwareupdate.R;

import engine.app.adshandler.AdsHandler;
import engine.app.adshandler.RateUsHelper;
import engine.app.util.AdUtils;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate. Written by the language dialog and read once per start to pick the
     * locale.
     */
    private PackageListStore languagePrefs;

    /**
     * Parallel to getLanguageNames: index i of each array describes the same language, ten entries
     * each, and that index is the position stored in languagePrefs. Entry 0 is "system", which
     * setLocale does not use as a code.
     */
    public static String [] getLanguageCodes()
    {
        return new String[] {"system", "es" , "ar" ,"fr" , "hi",  "ru" , "th" , "de" , "fa","id"};
    }
    public static String [] getLanguageNames()
    {
        return new String[]{"English(US)","Spanish" ,  "Arabic", "French",   "Hindi", "Russian", "Thai", "German" , "Persian" , "Indonasian"};
    }

    /**
     * Returns false when there is no active network at all, as well as when one exists but is not
     * connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * The positive button closes this screen and the negative one opens the more-apps page and
     * keeps the dialog's screen. The later setCancelable(true) overrides the false set in the
     * chain, so back or an outside tap can also dismiss the dialog.
     */
    private void showExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setMessage(getApplicationContext().getResources().getString(R.string.forAlert))
                .setPositiveButton(getApplicationContext().getResources().getString(R.string.forOption), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }
                })
                .setNegativeButton(getApplicationContext().getResources().getString(R.string.forMoreOption), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        new AdUtils().openMoreApps(MainActivity.this);
                        dialog.dismiss();

                    }
                }).setIcon(R.drawable.app_icon100)
                .setCancelable(false);
        builder.setCancelable(true);
        builder.show();
    }

     /**
      * Changes the shared Configuration in place, so every later resource lookup uses the new
      * locale. Position 0 maps to the device's default language, and other positions index
      * getLanguageCodes. For example, position 3 gives "fr" and position 0 on an English device
      * gives "en". A position outside 0–9 throws ArrayIndexOutOfBoundsException.
      */
     public static void setLocale(Context context, int position)
     {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        String code = position==0 ? Locale.getDefault().getLanguage() : getLanguageCodes()[position];
        configuration.locale = new Locale(code);

        resources.updateConfiguration(configuration, dm); // update text language with xml content.

     }


    /**
     * Switches resources to the given language and restarts this activity so its layouts reload
     * their strings. Nothing happens when the current locale already has that language.
     */
    public void changeLanguage(String language)
    {
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // Compares only the language part, so choosing the language already in use neither updates
        // resources nor restarts. For example, picking "de" while the locale is "de_DE" does
        // nothing.
        if (!configuration.locale.getLanguage().equals(language)) {

            configuration.locale = new Locale(language);

            resources.updateConfiguration(configuration, dm); // update text language with xml content.

            // finish() and then startActivity() replace this instance. The new one runs onCreate
            // only after the current click handler returns, so the position saved after this call
            // is already stored when setLocale reads it.
            Intent i = new Intent(MainActivity.this, MainActivity.class);
            finish();
            startActivity(i);

        }
    }

    public void loadBannerAd()
    {
        LinearLayout layout = findViewById(R.id.adsbanner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads the language position saved from the menu's language dialog and applies it at
        // every start of this screen, before the layout and the rows read their texts.
        languagePrefs = new PackageListStore(this);
        setLocale(this , this.languagePrefs.getLanguagePosition());

        setContentView(R.layout.activity_main);
        ListView dashboardList = findViewById(R.id.gridViewDashboard);

         Toolbar toolbar = findViewById(R.id.toolbar_main);
         // A single space leaves the toolbar without visible title text while still replacing the
         // default app-name title.
         toolbar.setTitle(" ");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);


        dashboardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // The ad request runs before the switch, so every row tap triggers it, including
                // positions that match no case.
                AdsHandler.getInstance().showFullAds(MainActivity.this ,false);

                // Rows 0–2 open the same screen and differ only in the "_data" label. Rows 0 and 1
                // use request code 73, and row 2 uses a plain start.
                switch (position) {

                    case 0:
                    {
                        // Only this row checks connectivity. Offline, it shows a toast and opens
                        // nothing.
                        if (isOnline()) {
                            startActivityForResult(new Intent(MainActivity.this, UpdateForDownLoadedApp.class)
                                    .putExtra("_data", "Update Found"),73);
                        }else{
                            Toast.makeText(MainActivity.this,
                                    getApplicationContext().getResources().getString(R.string.internetConnetion),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                    case 1:
                    {
                        Intent downloadedAppIntent = new Intent(MainActivity.this, UpdateForDownLoadedApp.class);
                        downloadedAppIntent.putExtra("_data", "Downloaded Apps");
                        MainActivity.this.startActivityForResult(downloadedAppIntent,73);
                    }
                        break;
                    case 2:
                    {
                        Intent systemAppIntent = new Intent(MainActivity.this, UpdateForDownLoadedApp.class);
                        systemAppIntent.putExtra("_data", "System Apps");
                        MainActivity.this.startActivity(systemAppIntent);
                    }
                        break;

                    case 3:
                    {
                        // Opens the system's device-information settings page, not a screen of
                        // this app.
                        startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
                    }
                    break;

                    case 4:
                    {
                        startActivity(new Intent(MainActivity.this, ActivitySetting.class));

                    }
                        break;

                    case 5:
                    {
                        new AdUtils().openMoreApps(MainActivity.this);

                    }break;

                    default:
                        break;
                    }
            }
            });



        // The adapter is set after the click listener, and positions passed to the listener follow
        // the adapter's row order.
        dashboardList.setAdapter(new DashboardAdapter(this));
        loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_item_activity, menu);
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit dialog and tells the ad handler, and is consumed there: the dialog's
        // buttons decide whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showExitDialog();
            AdsHandler.getInstance().onBackKeyPressed(this);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item asks for a full ad first. The method returns whatever the superclass
        // returns, even for items it handled.
        switch (item.getItemId()) {

            case R.id.changelanguage:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getApplicationContext().getResources().getString(R.string.titleInLanguage));
                // The index of the tapped name is the same index stored as the language position,
                // so the names array must stay in step with getLanguageCodes.
                builder.setItems(getLanguageNames(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AdsHandler.getInstance().showFullAds(MainActivity.this ,false);
                        // Each branch shows the confirmation toast in the current language before
                        // changeLanguage swaps resources. The codes passed are the same as
                        // getLanguageCodes()[which], and choice 0 passes the literal "system".
                        if (which == 0) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position0), Toast.LENGTH_SHORT).show();
                            changeLanguage("system");
                        } else if (which == 1) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position1), Toast.LENGTH_SHORT).show();
                            changeLanguage("es");
                        } else if (which == 2) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position2), Toast.LENGTH_SHORT).show();
                            changeLanguage("ar");
                        } else if (which == 3) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position3), Toast.LENGTH_SHORT).show();
                            changeLanguage("fr");
                        } else if (which == 4) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position4), Toast.LENGTH_SHORT).show();
                            changeLanguage("hi");
                        } else if (which == 5) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position5), Toast.LENGTH_SHORT).show();
                            changeLanguage("ru");
                        } else if (which == 6) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position6), Toast.LENGTH_SHORT).show();
                            changeLanguage("th");
                        } else if (which == 7) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position7), Toast.LENGTH_SHORT).show();
                            changeLanguage("de");
                        } else if (which == 8) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position8), Toast.LENGTH_SHORT).show();
                            changeLanguage("fa");
                        } else if (which == 9) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.position9), Toast.LENGTH_SHORT).show();
                            changeLanguage("id");
                        }

                        // Runs for any index, including one matched by no branch. The next
                        // onCreate turns this stored index into a locale through setLocale.
                        languagePrefs.setLanguagePosition(which);

                        System.out.println("preference value is " + which);


                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }break;

            case R.id.shareapp:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                new AdUtils().shareApp(this);
            }break;

            case R.id.feedback:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                new AdUtils().sendFeedback(this);
            }break;
            case R.id.upgrade:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                startActivity(new Intent(this, UpgradeActivity.class));
            }break;

            case R.id.rateapp:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                new RateUsHelper().rateUs(true,this);
            }break;
            case R.id.moreapp:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                new AdUtils().openMoreApps(this);
            }break;
            case R.id.setting:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                startActivity(new Intent(this, ActivitySetting.class));
            }break;

            case R.id.exitapp:
            {
                AdsHandler.getInstance().showFullAds(this ,false);
                finish();
            }break;


        }
        // Falls through to the superclass for every item, so unhandled ids such as the toolbar's
        // own items still get default handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

    }
}
