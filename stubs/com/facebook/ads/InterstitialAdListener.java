// Stand-in for the Audience Network SDK, which no registry here serves (see README, Stand-ins).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    /**
     * Audience Network's listener also has onInterstitialDisplayed.
     */
    void onInterstitialDismissed();
}
