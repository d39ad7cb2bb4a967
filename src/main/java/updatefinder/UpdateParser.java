// SKELETON: replace
package updatefinder;
import java.util.ArrayList;
import updatefinder.model.AppVersionInfo;
public class UpdateParser {
    public interface UpdateListener { void onUpdateFound(ArrayList<AppVersionInfo> applist); }
    public void parse(String response, UpdateListener listener) { }
}
