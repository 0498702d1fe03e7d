// Stand-in for the Appnext SDK, which no registry here serves (see README, Stand-ins).
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}
