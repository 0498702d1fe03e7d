// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package com.zipoapps.premiumhelper.configuration.appconfig;

import android.content.Context;

import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.ui.rate.d_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings for the library. The stand-in keeps the flags given to m(key, value) and the
 * resources it checks at init: the three layouts and the rate dialog's colour.
 */
public class PremiumHelperConfiguration {

    private final Map<String, Object> flags;
    private final int[] layouts;
    private final d_2 rateDialog;

    PremiumHelperConfiguration(a_2 b) {
        flags = new HashMap<>(b.flags);
        layouts = new int[]{b.startLikeProLayout, b.relaunchLayout, b.relaunchOneTimeLayout};
        rateDialog = b.rateDialog;
    }

    /** A flag's value as a long, or fallback when the flag is unset or not a number. */
    public long i(String key, long fallback) {
        Object value = flags.get(key);
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    /** Throws Resources.NotFoundException for a layout or colour that context lacks. */
    public void checkResources(Context context) {
        for (int layout : layouts) {
            context.getResources().getLayout(layout).close();
        }
        if (rateDialog != null && rateDialog.style != null) {
            context.getResources().getColor(rateDialog.style.buttonColor, null);
        }
    }

    public static class a_2 {
        private final Map<String, Object> flags = new HashMap<>();
        private int startLikeProLayout, relaunchLayout, relaunchOneTimeLayout;
        private d_2 rateDialog;

        public a_2(boolean debug) {
        }

        public a_2 g(Class<?> mainActivity) { return this; }

        public a_2 f(Class<?> introActivity) { return this; }

        public a_2 e(String mainSku) { return this; }

        public a_2 x(int layout) { startLikeProLayout = layout; return this; }

        public a_2 l(int layout) { relaunchLayout = layout; return this; }

        public a_2 k(int layout) { relaunchOneTimeLayout = layout; return this; }

        public a_2 j(d_2 rateDialog) { this.rateDialog = rateDialog; return this; }

        public a_2 a(AdManagerConfiguration ads, AdManagerConfiguration testAds) { return this; }

        public a_2 m(String key, Object value) { flags.put(key, value); return this; }

        public a_2 v(boolean value) { return this; }

        public a_2 w(boolean value) { return this; }

        public a_2 u(boolean value) { return this; }

        public a_2 h(boolean value) { return this; }

        public a_2 t(boolean value) { return this; }

        public a_2 z(boolean value) { return this; }

        public a_2 q(long seconds) { return this; }

        public a_2 n(long seconds) { return this; }

        public a_2 y(String termsUrl) { return this; }

        public a_2 i(String privacyUrl) { return this; }

        public PremiumHelperConfiguration d() {
            return new PremiumHelperConfiguration(this);
        }
    }
}
