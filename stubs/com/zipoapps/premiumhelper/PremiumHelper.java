// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package com.zipoapps.premiumhelper;

import android.app.Application;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

public class PremiumHelper {

    private static PremiumHelper instance;

    private final PremiumHelperConfiguration configuration;

    private PremiumHelper(PremiumHelperConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Initialises the library; the configuration's resources must exist in application. */
    public static void n0(Application application, PremiumHelperConfiguration configuration) {
        configuration.checkResources(application);
        instance = new PremiumHelper(configuration);
    }

    /** The instance that n0 made. */
    public static PremiumHelper O() {
        if (instance == null) {
            throw new IllegalStateException("PremiumHelper is not initialised");
        }
        return instance;
    }

    public PremiumHelperConfiguration M() {
        return configuration;
    }

    /** Refreshes the remote configuration: the stand-in has only the local one. */
    public void O0() {
    }
}
