// Stand-in for the StartApp SDK, which no registry here serves (see README, Stand-ins).
package com.startapp.android.publish.adsCommon.adListeners;

public interface AdEventListener {

    /**
     * The StartApp SDK hands the Ad to both methods.
     */
    void onReceiveAd();

    void onFailedToReceiveAd();
}
