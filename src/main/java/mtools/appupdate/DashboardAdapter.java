// SKELETON: replace
package mtools.appupdate;
import android.content.Context;
import android.widget.ArrayAdapter;
public class DashboardAdapter extends ArrayAdapter<String> {
    public DashboardAdapter(Context context) { super(context, android.R.layout.simple_list_item_1); }
}
