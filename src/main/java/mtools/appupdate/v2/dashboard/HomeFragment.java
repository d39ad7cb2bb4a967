/*
 * Shows the home tab: three cards for pending updates, downloaded apps and system apps, a row of
 * up to four app icons, and a promo banner. Every onResume refreshes the icons and the card texts
 * from lists returned by Utils. Tapping a card logs an analytics event and opens
 * UpdateForDownLoadedApp with a "_data" label once the privacy policy flag in PackageListStore is
 * set; otherwise showPrivacyPrompt asks first and continues with the same action on acceptance.
 * The pending-updates card also requires a live network connection.
 */
package mtools.appupdate.v2.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.qsoft.softwareupdate.R;

import engine.app.analytics.AppAnalytics;
import engine.app.fcm.FcmPreferences;
import engine.app.utils.Utils;

import java.util.ArrayList;

import mtools.appupdate.PackageListStore;
import mtools.appupdate.UpdateForDownLoadedApp;

public class HomeFragment extends Fragment {

    private PackageListStore listStore;
    private Context context;
    private FcmPreferences fcmPreferences;
    private TextView pendingText, downloadedText, systemText;
    private ImageView appIcon1, appIcon2, appIcon3, appIcon4, bannerImage;
    private ListView appList;
    /**
     * pendingUpdates, foundUpdates, downloadedApps and systemApps are replaced with fresh lists in
     * onResume; allApps stays the same object and is refilled there as pending entries followed by
     * found entries.
     */
    private ArrayList<String> pendingUpdates, foundUpdates,  allApps, downloadedApps, systemApps;
    private CardView pendingCard, downloadedCard, systemCard;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the banner click handler, which passes it to the promo dialog.
        this.context = context;
    }

    /**
     * Returns exactly one entry per package, in the same order, so icon i matches package i; a
     * package the PackageManager cannot find yields a null entry instead of being skipped.
     */
    private ArrayList<Drawable> loadIcons(ArrayList<String> packages) {
        ArrayList<Drawable> icons = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            Drawable icon = null;
            try {
                icon = getContext().getPackageManager().getApplicationIcon(packages.get(i));
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            icons.add(icon);
        }
        return icons;
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Created with each view so the click handlers below read and write the policy flag and
        // policy value through these instances.
        listStore = new PackageListStore(getContext());
        fcmPreferences = new FcmPreferences(getContext());
        pendingCard = view.findViewById(R.id.pending_update_layout);
        downloadedCard = view.findViewById(R.id.downlaod_apps_layout);
        systemCard = view.findViewById(R.id.system_apps_layout);
        bannerImage = view.findViewById(R.id.image);
        appList = view.findViewById(R.id.listviewmain);
        appIcon1 = view.findViewById(R.id.app_icon1);
        appIcon2 = view.findViewById(R.id.app_icon2);
        appIcon3 = view.findViewById(R.id.app_icon3);
        appIcon4 = view.findViewById(R.id.app_icon4);
        pendingText = view.findViewById(R.id.text2);
        downloadedText = view.findViewById(R.id.dwnld_text);
        systemText = view.findViewById(R.id.system_text);
        pendingUpdates = new ArrayList<>();
        foundUpdates = new ArrayList<>();
        allApps = new ArrayList<>();


        pendingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppAnalytics.logEvent(getActivity(), "All_Pending_Update");
                // Only this card checks connectivity; when offline it shows a toast and never
                // reaches the policy check.
                if (isNetworkAvailable()) {

                    if (listStore.isPolicyAccepted()) {
                        openUpdateFound();
                    } else {
                        // The number tells the prompt's accept button which screen to open
                        // afterwards: 1 pending updates, 2 downloaded apps, 3 system apps.
                        showPrivacyPrompt(1);
                    }

                } else {

                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();

                }
            }
        });

        downloadedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppAnalytics.logEvent(getContext(), "Downloaded_apps");
               if (listStore.isPolicyAccepted()) {
                   openDownloadedApps();
                } else {
                    showPrivacyPrompt(2);
                }


            }
        });


        systemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppAnalytics.logEvent(getActivity(), "System_apps");

                if (listStore.isPolicyAccepted()) {
                    openSystemApps();
                } else {
                    showPrivacyPrompt(3);
                }


            }
        });


        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new Utils().showPromoDialog(context);
            }
        });

        // The banner is hidden only if a network is available when the view is created: then it is
        // set GONE 2000 ms later on the main thread; when offline it stays visible.
        if (isNetworkAvailable()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerImage.setVisibility(View.GONE);
                }
            }, 2000);
        }

        return view;
    }

    private void openDownloadedApps(){

        Intent i = new Intent(getContext(), UpdateForDownLoadedApp.class);
        i.putExtra("_data", "Downloaded Apps");

        // Calling startActivityForResult on the activity with request code 73 delivers the result
        // to the hosting activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(i, 73);
    }

    private void openUpdateFound() {


        // Resets the update-found flag held by Utils before the pending-updates screen is opened.
        Utils.setUpdateFoundFlag(false);
        Intent i = new Intent(getContext(), UpdateForDownLoadedApp.class);
        i.putExtra("_data", "Update Found");


        getActivity().startActivityForResult(i, 73);
    }

    private void openSystemApps(){

        Intent i = new Intent(getContext(), UpdateForDownLoadedApp.class);
        i.putExtra("_data", "System Apps");

        // Started without a request code, so unlike the other two screens no result comes back.
        getContext().startActivity(i);


    }

    /**
     * With zero downloaded apps the fixed subtext is shown, otherwise the count, e.g. 5 apps gives
     * "5 downloaded apps found". It reads downloadedApps, which is only assigned in onResume, so
     * it has to run after that assignment.
     */
    private void updateDownloadedText(){

        if (downloadedApps.size() == 0) {
            downloadedText.setText(getResources().getString(R.string.installed_apps_subtext));
        } else {

            if (Utils.getDownloadedApps() != null || downloadedApps.size() > 0) {

                downloadedText.setText(downloadedApps.size() + " downloaded apps found");

            }

        }

    }
    /**
     * Same rule as updateDownloadedText for system apps, e.g. 12 apps gives "12 system apps
     * found"; systemApps must already be assigned in onResume.
     */
    private void updateSystemText(){

        if (systemApps.size() == 0) {
            systemText.setText(getResources().getString(R.string.system_apps_subtext));
        } else {

            if (Utils.getSystemApps() != null || systemApps.size() > 0) {

                systemText.setText(systemApps.size() + " system apps found");

            }

        }
    }
    /**
     * With no apps it hides all four icons and shows the pending subtext. With one to three icons,
     * that many slots are filled and the rest hidden along with the text; with four or more, the
     * first four are shown and the text counts the rest, e.g. 6 icons gives "+2more".
     */
    private void updateIcons(ArrayList<Drawable> icons){

        if (allApps.size() == 0) {
            appIcon1.setVisibility(View.GONE);
            appIcon2.setVisibility(View.GONE);
            appIcon3.setVisibility(View.GONE);
            appIcon4.setVisibility(View.GONE);
            pendingText.setVisibility(View.VISIBLE);
            pendingText.setText(getResources().getString(R.string.pending_update_subtext));
        } else {
            if (icons.size() == 1) {
                appIcon1.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setVisibility(View.GONE);
                appIcon3.setVisibility(View.GONE);
                appIcon4.setVisibility(View.GONE);
                pendingText.setVisibility(View.GONE);
            } else if (icons.size() == 2) {
                appIcon1.setVisibility(View.VISIBLE);
                appIcon2.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setImageDrawable(icons.get(1));
                appIcon3.setVisibility(View.GONE);
                appIcon4.setVisibility(View.GONE);
                pendingText.setVisibility(View.GONE);
            } else if (icons.size() == 3) {
                appIcon1.setVisibility(View.VISIBLE);
                appIcon2.setVisibility(View.VISIBLE);
                appIcon3.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setImageDrawable(icons.get(1));
                appIcon3.setImageDrawable(icons.get(2));
                appIcon4.setVisibility(View.GONE);
                pendingText.setVisibility(View.GONE);

            } else if (icons.size() > 3) {
                appIcon1.setVisibility(View.VISIBLE);
                appIcon2.setVisibility(View.VISIBLE);
                appIcon3.setVisibility(View.VISIBLE);
                appIcon4.setVisibility(View.VISIBLE);
                appIcon1.setImageDrawable(icons.get(0));
                appIcon2.setImageDrawable(icons.get(1));
                appIcon3.setImageDrawable(icons.get(2));
                appIcon4.setImageDrawable(icons.get(3));
                pendingText.setVisibility(View.VISIBLE);
                pendingText.setText("+" + (icons.size() - 4) + "more");

            }

        }

    }

    /**
     * On accept the flag is stored as true, the dialog closes and the chosen screen opens; on deny
     * the flag is stored as false, so the next card tap prompts again.
     */
    private void showPrivacyPrompt(int type) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NetworkDialogPromptTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.privacy_policy_prompt, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        Button allowPermissionButton = dialogView.findViewById(R.id.allow_permission);
        LinearLayout layout = dialogView.findViewById(R.id.layout_tnc);

        // Fills the terms area of the dialog using the policy value kept in FcmPreferences.
        new Utils().showTermsLayout(getActivity(), layout, fcmPreferences.getPolicyValue());



        allowPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                listStore.setPolicyAccepted(true);
                if (type == 1) {
                    openUpdateFound();
                } else if (type == 2) {
                    openDownloadedApps();
                }else if (type == 3){

                    openSystemApps();
                }

            }
        });

        Button denyPermissionButton = dialogView.findViewById(R.id.deny_permission);
        denyPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listStore.setPolicyAccepted(false);
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The old lists are emptied before the fields are pointed at the new ones Utils returns.
        pendingUpdates.clear();
        pendingUpdates = Utils.getPendingUpdates();
        foundUpdates.clear();
        foundUpdates = Utils.getFoundUpdates();
        allApps.clear();
        allApps.addAll(pendingUpdates);
        allApps.addAll(foundUpdates);


        // Icon lookups run synchronously on the main thread, one PackageManager call per package
        // name in allApps.
        ArrayList<Drawable> icons = loadIcons(allApps);

        updateIcons(icons);


        // Assigned before updateDownloadedText, which dereferences it.
        downloadedApps = Utils.getDownloadedApps();

        updateDownloadedText();

        systemApps = Utils.getSystemApps();

        updateSystemText();




    }


}
