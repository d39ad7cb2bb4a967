package updatefinder.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import engine.app.request.params.SearchParameters;

/**
 * Asks the store's version look-up for each package of its list on a background thread and gives
 * each answer (the JSON body, or an error) to the callback on the main thread.
 */
public class UpdateFinder {

    private final ResponseCallback callback;
    private final int requestCode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<String> packageList = new ArrayList<>();

    public UpdateFinder(Context context, ResponseCallback callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /** The store's base address: system property store.url, else the real store. */
    public static String getStoreUrl() {
        return System.getProperty("store.url", "https://play.google.com");
    }

    public void setPackageList(ArrayList<String> packageList) {
        this.packageList = packageList;
    }

    public void findUpdates(SearchParameters parameters, final boolean appInList) {
        final ArrayList<String> packages = new ArrayList<>(packageList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < packages.size(); i++) {
                    final int index = i;
                    String body = null;
                    String error;
                    try {
                        body = lookUp(packages.get(i));
                        error = body == null ? "Unknown package: " + packages.get(i) : null;
                    } catch (IOException e) {
                        error = e.toString();
                    }
                    final String answer = body;
                    final String message = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (answer != null) {
                                callback.onResponseObtained(answer, index, appInList);
                            } else {
                                callback.onErrorObtained(message, requestCode);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the look-up's body, or null when the store does not know the package. An answer
     * that isn't a JSON array is a store error.
     */
    private static String lookUp(String packageName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getStoreUrl()
                + "/store/apps/version?id=" + packageName).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            String body = out.toString("UTF-8");
            try {
                new JSONArray(body);
            } catch (JSONException e) { // a 200 page that isn't the version list, such as a Wi-Fi sign-in
                throw new IOException("Not a version list: " + e.getMessage());
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }
}
