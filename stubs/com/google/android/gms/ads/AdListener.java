// Stand-in for the AdMob SDK, which no registry here serves (see README, Stand-ins).
package com.google.android.gms.ads;

/** Load and close events of an AdView or InterstitialAd, delivered on the main thread. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
