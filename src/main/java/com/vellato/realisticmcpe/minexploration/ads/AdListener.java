package com.vellato.realisticmcpe.minexploration.ads;

/**
 * Callbacks from an AdNetwork to the screen running the banner (primary) and interstitial
 * (secondary) chains.
 */
public interface AdListener {

    /** The interstitial has loaded and can be shown. */
    void onAdReady();

    /** The banner failed to load; the screen may try the next network. */
    void onPrimaryAdFailed();

    /** The interstitial failed to load; the screen may try the next network. */
    void onSecondaryAdFailed();

    /** The interstitial was shown and closed. */
    void onAdDismissed();
}
