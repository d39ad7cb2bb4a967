package mtools.appupdate;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.qsoft.softwareupdate.R;

/**
 * The classic home's six rows, each a title beside the app icon, in the order of MainActivity's
 * click switch.
 */
public class DashboardAdapter extends ArrayAdapter<String> {

    public DashboardAdapter(Context context) {
        super(context, R.layout.dashboard_row, context.getResources().getStringArray(R.array.dashboard_rows));
    }
}
