// Stand-in for the AdMob SDK, which no registry here serves (see README, Stand-ins).
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInAd;

/**
 * A full-screen ad that shows nothing: a load with an ad unit id succeeds (an empty one fails),
 * and show() of a loaded ad reports it closed at once.
 */
public class InterstitialAd {

    private final StandInAd ad = new StandInAd();
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored here, unlike in AdMob, which uses it for the load.
     */
    public void loadAd(AdRequest request) {
        ad.load(adUnitId, () -> adListener.onAdLoaded(),
                () -> adListener.onAdFailedToLoad(AdView.ERROR_CODE_INVALID_REQUEST));
    }

    public void show() {
        ad.show(() -> adListener.onAdClosed());
    }
}
