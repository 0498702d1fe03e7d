// Stand-in for the AdMob SDK, which no registry here serves (see README, Stand-ins).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import standin.StandInAd;

/**
 * A banner: a plain view. A load with an ad unit id succeeds; with an empty one it fails with
 * ERROR_CODE_INVALID_REQUEST.
 */
public class AdView extends View {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final StandInAd ad = new StandInAd();
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        StandInAd.sizeAsBanner(this);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored here, whereas AdMob sends its targeting and test settings with the
     * load.
     */
    public void loadAd(AdRequest request) {
        ad.load(adUnitId, () -> adListener.onAdLoaded(),
                () -> adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST));
    }
}
