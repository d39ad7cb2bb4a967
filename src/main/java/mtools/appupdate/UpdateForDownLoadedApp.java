// SKELETON: replace
package mtools.appupdate;
import androidx.appcompat.app.AppCompatActivity;
public class UpdateForDownLoadedApp extends AppCompatActivity { }
