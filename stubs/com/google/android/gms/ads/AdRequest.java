// Stand-in for the AdMob SDK, which no registry here serves (see README, Stand-ins).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** What a load asks for: here only the devices that are to get test ads. */
public class AdRequest {

    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
