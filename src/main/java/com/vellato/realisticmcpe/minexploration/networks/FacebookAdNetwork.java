/*
 * Wraps the Facebook Audience Network SDK, where the placement id goes into each ad's constructor.
 * The banner is loaded here and reports only errors. The interstitial is rebuilt and loaded on
 * every loadInterstitial, with loaded, error and dismissed mapped onto the listener.
 */
package com.vellato.realisticmcpe.minexploration.networks;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.vellato.realisticmcpe.minexploration.ads.AdNetwork;

public class FacebookAdNetwork extends AdNetwork {

    private InterstitialAd interstitial;

    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity, id);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            // Left empty because AdListener has no banner-ready event to pass on.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onError(String errorMessage) {
                listener.onPrimaryAdFailed();
            }
        });
        adView.loadAd();
        return adView;
    }

    @Override
    public void loadInterstitial(Activity activity, String id) {
        // Replaces any earlier interstitial, so a show after a reload shows the newest one.
        interstitial = new InterstitialAd(activity, id);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdReady();
            }

            @Override
            public void onError(String errorMessage) {
                listener.onSecondaryAdFailed();
            }

            @Override
            public void onInterstitialDismissed() {
                listener.onAdDismissed();
            }
        });
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial() {
        if (interstitial != null) {
            interstitial.show();
        }
    }
}
