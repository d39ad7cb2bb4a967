package engine.app.config.data;

/**
 * Counts the launches of the app in this process.
 */
public class SessionState {

    public static int sessionCount = 0;
}
