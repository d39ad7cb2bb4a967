package engine.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qsoft.softwareupdate.R;

/**
 * App actions shared by the screens: the terms line, the publisher's store page, sharing the app
 * and e-mailing feedback.
 */
public class AdUtils {

    /**
     * show: replaces the layout's content with the terms sentence, whose tap opens the privacy
     * policy in a browser, and shows the layout; otherwise hides it.
     */
    public void showTermsLayout(final Activity activity, LinearLayout layout, boolean show) {
        if (!show) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.removeAllViews();
        TextView terms = new TextView(activity);
        terms.setText(R.string.terms_text);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.privacy_policy_url))));
            }
        });
        layout.addView(terms);
        layout.setVisibility(View.VISIBLE);
    }

    public void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.more_apps_url))));
    }

    public void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.store_details_url) + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_title)));
    }

    public void sendFeedback(Activity activity) {
        Intent mail = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(mail);
    }
}
