// Stand-in for the StartApp SDK, which no registry here serves (see README, Stand-ins).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import standin.StandInAd;

/**
 * A full-screen ad that shows nothing: it loads once StartAppSDK.init has set an app id, and
 * showAd() of a loaded ad reports it hidden at once.
 */
public class StartAppAd {

    private final StandInAd ad = new StandInAd();

    public StartAppAd(Context context) {
    }

    /** Turns off the SDK's own splash ad; the stand-in never shows one. */
    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        ad.load(StartAppSDK.getAppId(), listener::onReceiveAd, listener::onFailedToReceiveAd);
    }

    /** Returns false when no ad is loaded. */
    public boolean showAd(AdDisplayListener listener) {
        return ad.show(listener::adHidden);
    }
}
