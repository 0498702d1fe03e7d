/*
 * Wraps the Appnext SDK, where the id is the placement id for both ad kinds. createBanner loads
 * the banner before returning it. loadInterstitial creates and loads a new interstitial whose
 * loaded, error and closed callbacks feed onAdReady, onSecondaryAdFailed and onAdDismissed.
 */
package com.vellato.realisticmcpe.minexploration.networks;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.vellato.realisticmcpe.minexploration.ads.AdNetwork;

public class AppnextAdNetwork extends AdNetwork {

    private Interstitial interstitial;

    @Override
    public View createBanner(Activity activity, String id) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(id);
        // Only errors are forwarded, so the screen can move on to the next network; AdListener has
        // no banner-ready event.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(String error) {
                listener.onPrimaryAdFailed();
            }
        });
        bannerView.loadAd();
        return bannerView;
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        // All three callbacks are attached before loadAd is called, so every event from this load
        // reaches the listener.
        interstitial = new Interstitial(activity, id);
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId) {
                listener.onAdReady();
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                listener.onSecondaryAdFailed();
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                listener.onAdDismissed();
            }
        });
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial() {
        if (interstitial != null) {
            interstitial.showAd();
        }
    }
}
