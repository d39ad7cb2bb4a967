package engine.app.request.params;

/**
 * Parameters of a store version look-up; the look-up needs none beyond the package list.
 */
public class SearchParameters {
}
