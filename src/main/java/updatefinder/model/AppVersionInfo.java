package updatefinder.model;

/**
 * The store version of one package.
 */
public class AppVersionInfo {

    public String packageName;
    public String version;
}
