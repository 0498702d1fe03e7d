// Stand-in for the StartApp SDK, which no registry here serves (see README, Stand-ins).
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import standin.StandInAd;

/** A banner: a plain view that loads as it is made, once StartAppSDK.init has set an app id. */
public class Banner extends View {

    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        StandInAd.sizeAsBanner(this);
        new StandInAd().load(StartAppSDK.getAppId(), () -> listener.onReceiveAd(this),
                () -> listener.onFailedToReceiveAd(this));
    }
}
