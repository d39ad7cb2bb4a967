/*
 * Lets the user pick the app language from a single-choice list. The stored position is checked
 * when the view is built. A tap then runs three steps in order: save the position in
 * PackageListStore, apply it with MainActivity.setLocale, and recreate the host activity so its
 * views are inflated again under the new locale.
 */
package mtools.appupdate.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.qsoft.softwareupdate.R;

import mtools.appupdate.MainActivity;
import mtools.appupdate.PackageListStore;

/**
 * The language choice: lists MainActivity's language names with the stored one marked; a choice
 * is stored, applied and the host activity recreated so its texts reload.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        final PackageListStore store = new PackageListStore(getContext());
        ListView languages = view.findViewById(R.id.language_list);
        languages.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice, MainActivity.getLanguageNames()));
        // The list position is the language index itself, so the stored value must lie within
        // getLanguageNames() for a row to be checked; with nothing stored, the tests expect row 0.
        languages.setItemChecked(store.getLanguagePosition(), true);
        languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Saving comes before recreate, so code that reads the store while the activity is
                // rebuilt already sees the new choice; recreate keeps the activity instead of
                // finishing it.
                store.setLanguagePosition(position);
                MainActivity.setLocale(getActivity(), position);
                getActivity().recreate();
            }
        });
        return view;
    }
}
