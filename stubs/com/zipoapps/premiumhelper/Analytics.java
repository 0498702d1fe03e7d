// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package com.zipoapps.premiumhelper;

import android.os.Bundle;

import logging.Logger;

/** Writes each event to the log. */
public class Analytics {

    public void X(String name, Bundle params) {
        Logger.log("Event %s %s", name, params);
    }
}
