// Stand-in for the Audience Network SDK, which no registry here serves (see README, Stand-ins).
package com.facebook.ads;

/** Load events of an ad, delivered on the main thread. */
public interface AdListener {

    void onAdLoaded();

    /**
     * Audience Network passes the Ad and an AdError here, not a String.
     */
    void onError(String errorMessage);
}
