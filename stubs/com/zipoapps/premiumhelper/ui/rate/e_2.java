// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package com.zipoapps.premiumhelper.ui.rate;

public class e_2 {

    /** What the rate dialog does with a rating. */
    public enum b_2 {
        VALIDATE_INTENT
    }
}
