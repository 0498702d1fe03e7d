// Stand-in for the Audience Network SDK, which no registry here serves (see README, Stand-ins).
package com.facebook.ads;

import android.content.Context;

import standin.StandInAd;

/**
 * A full-screen ad that shows nothing: a load with a placement id succeeds (an empty one fails),
 * and show() of a loaded ad reports it dismissed at once.
 */
public class InterstitialAd {

    private final StandInAd ad = new StandInAd();
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        ad.load(placementId, () -> adListener.onAdLoaded(), () -> adListener.onError("No fill"));
    }

    /** Returns false when no ad is loaded. */
    public boolean show() {
        return ad.show(() -> adListener.onInterstitialDismissed());
    }
}
