/*
 * Wraps the Google Mobile Ads SDK. The banner gets its unit id and a failure hook, but the screen
 * is left to load it. loadInterstitial builds a fresh interstitial and loads it at once, mapping
 * loaded, failed and closed onto onAdReady, onSecondaryAdFailed and onAdDismissed.
 */
package com.vellato.realisticmcpe.minexploration.networks;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vellato.realisticmcpe.minexploration.ads.AdNetwork;

public class AdMobAdNetwork extends AdNetwork {

    private InterstitialAd interstitial;

    /** The banner comes back unloaded: the screen builds its request and calls loadAd. */
    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(id);
        // Only banner failures are passed on, letting the screen try the next network; AdListener
        // has no banner-loaded event.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onPrimaryAdFailed();
            }
        });
        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        // Each call replaces any earlier InterstitialAd, so showInterstitial always uses the
        // latest load.
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(id);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdReady();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onSecondaryAdFailed();
            }

            @Override
            public void onAdClosed() {
                listener.onAdDismissed();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showInterstitial() {
        // Null until loadInterstitial has run once.
        if (interstitial != null) {
            interstitial.show();
        }
    }
}
