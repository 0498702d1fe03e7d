// Stand-in for the PremiumHelper library, which no registry here serves (see README, Stand-ins):
// premium answers unpaid, and its screens, dialogs and ads open nothing.
package com.zipoapps.ads.config;

/** The ad unit ids by kind of ad; the stand-in shows no ads, so it keeps none. */
public class AdManagerConfiguration {

    public static class Builder {

        public Builder bannerAd(String id) { return this; }

        public Builder interstitialAd(String id) { return this; }

        public Builder rewardedAd(String id) { return this; }

        public Builder nativeAd(String id) { return this; }

        public Builder exitBannerAd(String id) { return this; }

        public Builder exitNativeAd(String id) { return this; }

        public AdManagerConfiguration build() {
            return new AdManagerConfiguration();
        }
    }
}
