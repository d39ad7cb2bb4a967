// SKELETON: replace
package mtools.appupdate;
import androidx.appcompat.app.AppCompatActivity;
public class ActivitySetting extends AppCompatActivity { }
