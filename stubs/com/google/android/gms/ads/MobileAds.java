// Stand-in for the AdMob SDK, which no registry here serves (see README, Stand-ins).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Initialises the SDK; the stand-in needs nothing. */
    public static void initialize(Context context) {
    }
}
