// Stand-in for the StartApp SDK, which no registry here serves (see README, Stand-ins).
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);
}
