// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package options;

public class AppOptions {

    /** Key of a configuration flag (see PremiumHelperConfiguration.a_2.m). */
    public static final String FEATURE_FLAG = "feature_flag";

    public enum RateMode {
        STARS
    }
}
