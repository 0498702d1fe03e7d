/*
 * Null-or-empty check on a string, for callers that reject both alike.
 */
package app.support;

public class StringChecks {

    /** True when s is neither null nor empty. */
    public static boolean isUsable(String s) {
        return s != null && !s.isEmpty();
    }
}
