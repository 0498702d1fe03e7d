/*
 * Thin static pass-throughs from the install flow to PremiumHelperWrapper, plus a delayed rate
 * prompt.
 */
package utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.support.PremiumHelperWrapper;

/**
 * The install screen's premium and ad steps, handed on to PremiumHelperWrapper.
 */
public class PremiumUtils {

    public static boolean isPremiumUser() {
        return PremiumHelperWrapper.isPremium();
    }

    /** Logs source as an event, then opens the premium screen. */
    public static void showPremiumOffer(Activity activity, String source) {
        PremiumHelperWrapper.logEvent(source);
        PremiumHelperWrapper.launchPremiumScreen();
    }

    public static void beforeInstall(Activity activity) {
        // Asks the helper to show an interstitial when the next activity opens; SupportTest shows
        // the helper skips this for premium users.
        PremiumHelperWrapper.showInterstitialOnNextActivity(activity);
    }

    /** Asks for a rating delayMs after a download ends. */
    public static void onDownloadFinished(final Activity activity, long delayMs) {
        // Posting to the main looper's Handler runs the prompt on the UI thread delayMs later,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PremiumHelperWrapper.showRatePrompt(activity);
            }
        }, delayMs);
    }
}
