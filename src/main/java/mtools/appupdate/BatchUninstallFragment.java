/*
 * Lists the user's installed apps with check boxes and sends each checked package to the system
 * uninstaller when the button is tapped. The checked packages are kept by name in a set separate
 * from the row views, so a checkmark follows its app as ListView recycles rows. onResume() reloads
 * the app list and clears the checks; this also runs on returning from the uninstaller screens, so
 * removed apps disappear.
 */
package mtools.appupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qsoft.softwareupdate.R;

import engine.app.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Batch uninstall tab: the apps the user installed, each with a check box, and one button that
 * starts the system uninstaller for every checked app. The list reloads each time the tab resumes.
 */
public class BatchUninstallFragment extends Fragment {

    /**
     * Backing list of the adapter; onResume refills it in place so the same adapter sees the new
     * rows.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * Insertion order gives the order the uninstallers open in, and a set keeps each package only
     * once however often its box is toggled.
     */
    private final LinkedHashSet<String> checked = new LinkedHashSet<>();
    /**
     * Created in onCreateView, which runs before onResume uses it.
     */
    private ArrayAdapter<AppInfo> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.batch_uninstall_fragment, container, false);
        // getView is overridden because each row needs an icon, name, size and check box, not the
        // single text view the default ArrayAdapter fills.
        adapter = new ArrayAdapter<AppInfo>(getContext(), R.layout.batch_uninstall_row, apps) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row keeps its old views and only has its content replaced below.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.batch_uninstall_row, parent, false);
                }
                AppInfo app = getItem(position);
                // Final so the check box listener, which outlives this call, uses this row's
                // package.
                final String pkg = app.getPackageName();
                ((ImageView) row.findViewById(R.id.batch_icon)).setImageDrawable(app.getIcon());
                ((TextView) row.findViewById(R.id.batch_name)).setText(app.getAppName());
                ((TextView) row.findViewById(R.id.batch_size)).setText(DownLoadAppDetails.formatFileSize(app.getSize()));
                CheckBox box = row.findViewById(R.id.batch_check);
                // The old listener is removed first; otherwise setChecked on a recycled row would
                // fire the listener of the app shown there before, and add or remove the wrong
                // package.
                box.setOnCheckedChangeListener(null);
                // The box state comes from the set, not from the view, since the view may have
                // shown another app before.
                box.setChecked(checked.contains(pkg));
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            checked.add(pkg);
                        } else {
                            checked.remove(pkg);
                        }
                    }
                });
                return row;
            }
        };
        ((ListView) view.findViewById(R.id.batch_list)).setAdapter(adapter);
        view.findViewById(R.id.batch_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the toast shows and the loop below runs zero times.
                if (checked.isEmpty()) {
                    Toast.makeText(getContext(), R.string.batch_none_checked, Toast.LENGTH_SHORT).show();
                }
                // One uninstall screen is started per package; the system stacks them, so the user
                // confirms each one separately.
                for (String pkg : checked) {
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
                }
            }
        });
        return view;
    }

    /**
     * Reads the installed apps again, so apps uninstalled meanwhile drop out, and clears the checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Checks are cleared along with the list, so a package not shown is never left in the set.
        apps.clear();
        checked.clear();
        // Rows are built from the non-system apps; a package that can no longer be found is
        // skipped by loadAppInfos.
        apps.addAll(UpdateForDownLoadedApp.loadAppInfos(getContext(), Utils.getDownloadedApps()));
        // The adapter already wraps the apps list, so this redraw is enough.
        adapter.notifyDataSetChanged();
    }
}
