// SKELETON: replace
package mtools.appupdate;
import androidx.fragment.app.Fragment;
public class BatchUninstallFragment extends Fragment { }
