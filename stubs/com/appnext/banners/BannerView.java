// Stand-in for the Appnext SDK, which no registry here serves (see README, Stand-ins).
package com.appnext.banners;

import android.content.Context;
import android.view.View;

import standin.StandInAd;

/** A banner: a plain view. A load with a placement id succeeds; with an empty one it fails. */
public class BannerView extends View {

    private final StandInAd ad = new StandInAd();
    private String placementId;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
        StandInAd.sizeAsBanner(this);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * The Appnext SDK's loadAd takes a BannerAdRequest, while this stub's loadAd takes nothing.
     */
    public void loadAd() {
        ad.load(placementId, () -> bannerListener.onAdLoaded(placementId), () -> bannerListener.onError("No Ads"));
    }
}
