package e.m.b.i0;

/**
 * Stand-in for the host app's image request, under the obfuscated name the plug-in calls.
 */
public interface m<T> {
    /** Keeps the URL to load. */
    T ʻ(String url);
}
