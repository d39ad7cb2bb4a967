// SKELETON: replace
package mtools.appupdate.engine;
import androidx.appcompat.app.AppCompatActivity;
public class TransLaunchFullAdsActivity extends AppCompatActivity { }
