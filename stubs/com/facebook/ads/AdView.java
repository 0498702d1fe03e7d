// Stand-in for the Audience Network SDK, which no registry here serves (see README, Stand-ins).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import standin.StandInAd;

/** A banner: a plain view. A load with a placement id succeeds; with an empty one it fails. */
public class AdView extends View {

    private final StandInAd ad = new StandInAd();
    private final String placementId;
    private AdListener adListener;

    /**
     * Audience Network's constructor also takes an AdSize, while this stub always sizes the view
     * as a banner.
     */
    public AdView(Context context, String placementId) {
        super(context);
        StandInAd.sizeAsBanner(this);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        ad.load(placementId, () -> adListener.onAdLoaded(), () -> adListener.onError("No fill"));
    }
}
