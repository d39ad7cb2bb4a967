package updatefinder.network;

/**
 * Answers of UpdateFinder, on the main thread.
 */
public interface ResponseCallback {

    void onErrorObtained(String error, int requestCode);

    void onResponseObtained(Object obj, int appIndex, boolean appInList);
}
