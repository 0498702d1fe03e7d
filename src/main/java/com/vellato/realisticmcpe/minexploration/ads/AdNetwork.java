/*
 * Common shape of each ad SDK wrapper: a banner factory plus an interstitial that is loaded and
 * then shown, with every outcome reported through the shared listener field.
 */
package com.vellato.realisticmcpe.minexploration.ads;

import android.app.Activity;
import android.view.View;

/**
 * One ad SDK behind a common surface. The screen sets listener before calling a method, and the
 * network reports every load and close to it.
 */
public abstract class AdNetwork {

    /**
     * The wrappers' SDK callbacks call this without a null check.
     */
    public AdListener listener;

    /**
     * Returns the banner view for the screen to add. AdMob's banner is returned unloaded (the
     * screen builds the request); the other networks load theirs here.
     */
    public abstract View createBanner(Activity activity, String id);

    public abstract void loadInterstitial(Activity activity, String id);

    /** Shows the interstitial loaded last; before it has loaded this shows nothing. */
    public abstract void showInterstitial();
}
