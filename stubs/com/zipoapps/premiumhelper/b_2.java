// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package com.zipoapps.premiumhelper;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger;
import premium.PremiumManager;

/** The library's static entry points, under the names PremiumHelperWrapper calls. */
public class b_2 {

    private static final PremiumManager PREMIUM_MANAGER = new PremiumManager();
    private static final Analytics ANALYTICS = new Analytics();

    public static Analytics a() {
        return ANALYTICS;
    }

    public static PremiumManager c() {
        return PREMIUM_MANAGER;
    }

    /** Whether the user is premium. */
    public static boolean e() {
        return PREMIUM_MANAGER.isPremium();
    }

    /** Premium screen: nothing opens. */
    public static void f() {
        Logger.log("Premium screen requested");
    }

    /** Premium screen for a result: nothing opens, so no result comes. */
    public static void g(AppCompatActivity activity, int theme, int requestCode) {
        Logger.log("Premium screen requested by %s", activity.getClass().getSimpleName());
    }

    /** Whether activity is the library's premium screen; the stand-in has none. */
    public static boolean j(Activity activity) {
        return false;
    }

    public static void l(Activity activity, String screenName) {
        Logger.log("Screen %s: %s", activity.getClass().getSimpleName(), screenName);
    }

    public static void o(AppCompatActivity activity) {
        Logger.log("Registered %s", activity.getClass().getSimpleName());
    }

    /** Interstitials. */
    public static class a_2 {

        /** Interstitial on the next activity: nothing is shown. */
        public static void a(Activity activity) {
            Logger.log("Interstitial requested after %s", activity.getClass().getSimpleName());
        }
    }

    /** Rating. */
    public static class b_3 {

        /** Rate dialog with the two support addresses: nothing opens. */
        public static void a(Activity activity, String supportEmail, String supportVipEmail) {
            Logger.log("Rate dialog requested by %s", activity.getClass().getSimpleName());
        }

        public static void b() {
        }

        /** Rate prompt: nothing opens. */
        public static void c(Activity activity) {
            Logger.log("Rate prompt requested by %s", activity.getClass().getSimpleName());
        }
    }
}
