// Stand-in for the Appnext SDK, which no registry here serves (see README, Stand-ins).
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

import standin.StandInAd;

/**
 * A full-screen ad that shows nothing: a load with a placement id succeeds (an empty one fails),
 * and showAd() of a loaded ad reports it closed at once.
 */
public class Interstitial {

    private final StandInAd ad = new StandInAd();
    private final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void loadAd() {
        ad.load(placementId, () -> onAdLoaded.adLoaded(placementId), () -> onAdError.adError("No Ads"));
    }

    public void showAd() {
        ad.show(() -> onAdClosed.onAdClosed());
    }
}
