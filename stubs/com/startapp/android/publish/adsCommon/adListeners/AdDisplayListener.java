// Stand-in for the StartApp SDK, which no registry here serves (see README, Stand-ins).
package com.startapp.android.publish.adsCommon.adListeners;

public interface AdDisplayListener {

    /**
     * The StartApp SDK's listener passes the Ad and also has adDisplayed, adClicked and
     * adNotDisplayed.
     */
    void adHidden();
}
