/*
 * Turns the look-up's JSON text into AppVersionInfo objects and hands the complete list to the
 * listener in a single call, only after every element has been read.
 */
package updatefinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import updatefinder.model.AppVersionInfo;

/**
 * Reads the store's version look-up answer, a JSON array of {packageName, version}.
 */
public class UpdateParser {

    public interface UpdateListener {
        void onUpdateFound(ArrayList<AppVersionInfo> applist);
    }

    public void parse(String response, UpdateListener listener) {
        ArrayList<AppVersionInfo> applist = new ArrayList<>();
        try {
            // Malformed JSON, or any element that lacks either key, aborts the whole parse with
            // IllegalArgumentException, so the listener never gets a partial list; an empty array
            // gives it an empty list.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AppVersionInfo info = new AppVersionInfo();
                info.packageName = item.getString("packageName");
                info.version = item.getString("version");
                applist.add(info);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a version look-up answer: " + response, e);
        }
        listener.onUpdateFound(applist);
    }
}
