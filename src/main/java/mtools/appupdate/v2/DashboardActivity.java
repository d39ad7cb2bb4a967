// SKELETON: replace
package mtools.appupdate.v2;
import androidx.appcompat.app.AppCompatActivity;
public class DashboardActivity extends AppCompatActivity { }
