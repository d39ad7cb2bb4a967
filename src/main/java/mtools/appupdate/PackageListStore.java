package mtools.appupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's stored choices and package lists: the language position, whether the privacy policy
 * was accepted, the updates found by the "Update Found" list, the updates pending from the
 * background check, and the package last sent to the uninstaller.
 */
public class PackageListStore {

    private static final String PREFS = "package_list_store";
    private static final String LANGUAGE_POSITION = "language_position";
    private static final String POLICY_ACCEPTED = "policy_accepted";
    private static final String FOUND_UPDATES = "primary_list";
    private static final String PENDING_UPDATES = "secondary_list";
    private static final String MARKED_FOR_UNINSTALL = "marked_for_uninstall";

    private final SharedPreferences preferences;

    public PackageListStore(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getLanguagePosition() {
        return preferences.getInt(LANGUAGE_POSITION, 0);
    }

    public void setLanguagePosition(int position) {
        preferences.edit().putInt(LANGUAGE_POSITION, position).apply();
    }

    public boolean isPolicyAccepted() {
        return preferences.getBoolean(POLICY_ACCEPTED, false);
    }

    public void setPolicyAccepted(boolean accepted) {
        preferences.edit().putBoolean(POLICY_ACCEPTED, accepted).apply();
    }

    public ArrayList<String> getFoundUpdates() {
        return getList(FOUND_UPDATES);
    }

    public void setFoundUpdates(ArrayList<String> packages) {
        setList(FOUND_UPDATES, packages);
    }

    public ArrayList<String> getPendingUpdates() {
        return getList(PENDING_UPDATES);
    }

    public void setPendingUpdates(ArrayList<String> packages) {
        setList(PENDING_UPDATES, packages);
    }

    public void markForUninstall(String packageName) {
        preferences.edit().putString(MARKED_FOR_UNINSTALL, packageName).apply();
    }

    public String getMarkedForUninstall() {
        return preferences.getString(MARKED_FOR_UNINSTALL, null);
    }

    /**
     * Package names hold no commas, so a list is kept as one comma-joined string.
     */
    private ArrayList<String> getList(String key) {
        String joined = preferences.getString(key, "");
        ArrayList<String> packages = new ArrayList<>();
        if (!joined.isEmpty()) {
            packages.addAll(Arrays.asList(joined.split(",")));
        }
        return packages;
    }

    private void setList(String key, ArrayList<String> packages) {
        preferences.edit().putString(key, TextUtils.join(",", packages)).apply();
    }
}
