// Stand-in for the Appnext SDK, which no registry here serves (see README, Stand-ins).
package com.appnext.banners;

public abstract class BannerListener {

    public void onAdLoaded(String bannerId) {
    }

    public void onError(String error) {
    }
}
