// SKELETON: replace
package mtools.appupdate.v2;
import androidx.fragment.app.Fragment;
public class SettingsFragment extends Fragment { }
