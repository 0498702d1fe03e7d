/*
 * Wraps the StartApp SDK. createBanner returns a Banner whose listener reports only failures.
 * loadInterstitial makes a new StartAppAd and loads it, reporting ready or failed. Unlike the
 * other wrappers, the dismissal callback is attached when the ad is shown rather than when it is
 * loaded.
 */
package com.vellato.realisticmcpe.minexploration.networks;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.vellato.realisticmcpe.minexploration.ads.AdNetwork;

/**
 * StartApp's ads are keyed by the app id given to StartAppSDK.init (LoadingActivity), so the ids
 * passed here are not used.
 */
public class StartAppAdNetwork extends AdNetwork {

    private StartAppAd interstitial;

    @Override
    public View createBanner(Activity activity, String id) {
        return new Banner(activity, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
            }

            @Override
            public void onFailedToReceiveAd(View banner) {
                listener.onPrimaryAdFailed();
            }
        });
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        // A new StartAppAd per call; the previous one, loaded or not, is dropped.
        interstitial = new StartAppAd(activity);
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd() {
                listener.onAdReady();
            }

            @Override
            public void onFailedToReceiveAd() {
                listener.onSecondaryAdFailed();
            }
        });
    }

    @Override
    public void showInterstitial() {
        if (interstitial != null) {
            // onAdDismissed comes from this display listener, so it is reported only for shows
            // made through this method after loadInterstitial created the ad.
            interstitial.showAd(new AdDisplayListener() {
                @Override
                public void adHidden() {
                    listener.onAdDismissed();
                }
            });
        }
    }
}
