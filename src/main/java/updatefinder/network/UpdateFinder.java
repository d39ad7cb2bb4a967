// SKELETON: replace
package updatefinder.network;
import android.content.Context;
import java.util.ArrayList;
import engine.app.request.params.SearchParameters;
public class UpdateFinder {
    public UpdateFinder(Context context, ResponseCallback callback, int requestCode) { }
    public void setPackageList(ArrayList<String> packageList) { }
    public void findUpdates(SearchParameters parameters, boolean appInList) { }
}
