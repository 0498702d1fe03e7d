// Stand-in for the Audience Network SDK, which no registry here serves (see README, Stand-ins).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Initialises the SDK; the stand-in needs nothing. */
    public static void initialize(Context context) {
    }
}
