// Stand-in for the AdMob SDK, which no registry here serves (see README, Stand-ins).
package com.google.android.gms.ads;

/** What a load asks for; the stand-in serves no ads, test or real, so it keeps nothing. */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
