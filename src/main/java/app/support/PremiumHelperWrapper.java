/*
 * Static front over the PremiumHelper library, so the rest of the app calls named methods instead
 * of the library's short members. initPremiumHelper hands the library a configuration that it
 * builds from buildRateDialogConfig and buildAdConfig. The other methods forward to
 * PremiumHelper.O() or b_2 and keep no state of their own. showInterstitialOnNextActivity is the
 * only forwarder that checks the premium state first. AppUtils calls launchPremiumScreen before it
 * opens an APK or a store page.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellato.realisticmcpe.minexploration.LoadingActivity;
import com.vellato.realisticmcpe.minexploration.MainActivity;
import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.b_2;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import logging.Logger;
import options.AppOptions;
import premium.PremiumManager;

public class PremiumHelperWrapper {

    /**
     * Builds the library configuration from MainActivity, LoadingActivity (the intro), resource
     * IDs, the rate-dialog and ad settings below, and fixed flag values. AppOptions.FEATURE_FLAG is
     * set to false.
     */
    public static void initPremiumHelper(Application application) {
        PremiumHelper.n0(
                application,
                new PremiumHelperConfiguration.a_2(false)
                        .g(MainActivity.class)
                        .f(LoadingActivity.class)
                        .e(application.getString(2131886574))
                        .x(2131558441)
                        .l(2131558435)
                        .k(2131558436)
                        .j(buildRateDialogConfig(application))
                        .a(buildAdConfig(application), null)
                        .v(false)
                        .q(600)
                        .w(true)
                        .m(AppOptions.FEATURE_FLAG, Boolean.FALSE)
                        .u(true)
                        .h(true)
                        .t(false)
                        .z(false)
                        .n(600)
                        .y(application.getString(2131886607))
                        .i(application.getString(2131886585))
                        .d()
        );
    }

    /**
     * Uses the same two string resources that showRateDialog passes, so both places show matching
     * text. Keeps STARS from AppOptions.RateMode and VALIDATE_INTENT.
     */
    private static com.zipoapps.premiumhelper.ui.rate.d_2 buildRateDialogConfig(Context context) {
        return new com.zipoapps.premiumhelper.ui.rate.d_2.a_2()
                .d(AppOptions.RateMode.STARS)
                .b(com.zipoapps.premiumhelper.ui.rate.e_2.b_2.VALIDATE_INTENT)
                .c(new com.zipoapps.premiumhelper.ui.rate.d_2.b_2.a_2()
                        .b(2131100523)
                        .a())
                .e(3)
                .f(context.getString(2131886604))
                .g(context.getString(2131886605))
                .a();
    }

    /**
     * Every ad unit ID comes from a string resource, so IDs change in resources rather than in
     * code. The result is passed to the configuration with null as the second argument.
     */
    private static AdManagerConfiguration buildAdConfig(Context context) {
        return new AdManagerConfiguration.Builder().bannerAd(context.getString(2131886559))
                .interstitialAd(context.getString(2131886572))
                .rewardedAd(context.getString(2131886591))
                .nativeAd(context.getString(2131886575))
                .exitBannerAd(context.getString(2131886564))
                .exitNativeAd(context.getString(2131886565))
                .build();
    }

    public static long getLongFlag(String key, long fallback) {
        // Key and fallback go unchanged to PremiumHelper.O().M().i, and its result is returned as
        // is.
        return PremiumHelper.O().M().i(key, fallback);
    }

    public static PremiumManager getPremiumManager() {
        return b_2.c();
    }

    public static boolean isPremium() {
        return b_2.e();
    }

    public static void launchPremiumScreen() {
        b_2.f();
    }

    public static void showPremiumForResult(AppCompatActivity activity, int requestCode) {
        b_2.g(activity, -1, requestCode);
    }

    public static boolean isPremiumActivity(Activity activity) {
        return b_2.j(activity);
    }

    /**
     * These are the same two strings that buildRateDialogConfig sets.
     */
    public static void showRateDialog(Activity activity) {
        b_2.b_3.a(
                activity, activity.getString(2131886604),
                activity.getString(2131886605));
    }

    public static void logEvent(String name) {
        // Bundle.EMPTY means the event is sent with no parameters.
        b_2.a().X(name, Bundle.EMPTY);
    }

    public static void dismissRateDialog() {
        b_2.b_3.b();
    }

    public static void showRatePrompt(Activity activity) {
        b_2.b_3.c(activity);
    }

    public static void showInterstitialOnNextActivity(Activity activity) {
        // Logging happens before the premium check, so premium users are logged too, even though
        // they skip the ad.
        Logger.log("InterstitialAd: showInterstitialAdOnNextActivity(): Activity=%s",
                activity.getClass().getSimpleName());
        if (isPremium()) return;
        // Only non-premium users reach this call.
        b_2.a_2.a(activity);
    }

    public static void setScreenName(Activity activity, String screenName) {
        b_2.l(activity, screenName);
    }

    public static void registerActivity(AppCompatActivity activity) {
        b_2.o(activity);
    }

    public static void refreshConfig() {
        PremiumHelper.O().O0();
    }

}
