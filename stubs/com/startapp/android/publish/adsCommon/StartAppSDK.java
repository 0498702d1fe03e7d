// Stand-in for the StartApp SDK, which no registry here serves (see README, Stand-ins).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /** The app id given to init; ads load only once it is set. */
    private static String appId;

    /**
     * returnAds is ignored here; the StartApp SDK uses it to turn return ads on or off.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }
}
