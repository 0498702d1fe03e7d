// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package com.zipoapps.premiumhelper.ui.rate;

import options.AppOptions;

/** The rate dialog's settings; only its button colour is kept, to be checked at init. */
public class d_2 {

    public final b_2 style;

    d_2(b_2 style) {
        this.style = style;
    }

    public static class a_2 {
        private b_2 style;

        public a_2 d(AppOptions.RateMode mode) { return this; }

        public a_2 b(e_2.b_2 intentMode) { return this; }

        public a_2 c(b_2 style) { this.style = style; return this; }

        public a_2 e(int sessionsBeforePrompt) { return this; }

        public a_2 f(String supportEmail) { return this; }

        public a_2 g(String supportVipEmail) { return this; }

        public d_2 a() {
            return new d_2(style);
        }
    }

    /** The dialog's look. */
    public static class b_2 {
        public final int buttonColor;

        b_2(int buttonColor) {
            this.buttonColor = buttonColor;
        }

        public static class a_2 {
            private int buttonColor;

            public a_2 b(int colorRes) { buttonColor = colorRes; return this; }

            public b_2 a() {
                return new b_2(buttonColor);
            }
        }
    }
}
