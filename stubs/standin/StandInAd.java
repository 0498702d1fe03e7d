// Shared by the ad SDK stand-ins in stubs/ (AdMob, Audience Network, StartApp, Appnext), which no
// registry here serves (see README, Stand-ins). It fetches and shows nothing.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad's state. A load succeeds for a non-empty id and fails for an empty one; a loaded ad's
 * show reports it closed at once. Every report comes on the main thread, as from a real SDK.
 */
public class StandInAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public void load(String id, Runnable onLoaded, Runnable onFailed) {
        final boolean valid = id != null && !id.isEmpty();
        mainHandler.post(() -> {
            loaded = valid;
            (valid ? onLoaded : onFailed).run();
        });
    }

    /** Gives a banner view the usual banner size: full width, 50 dp high. */
    public static void sizeAsBanner(View banner) {
        int height = Math.round(50 * banner.getResources().getDisplayMetrics().density);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** Returns false, reporting nothing, when no ad is loaded. */
    public boolean show(Runnable onClosed) {
        if (!loaded) return false;
        // The ad is single-use, as in real SDKs, so a second show returns false until the next
        // load succeeds.
        loaded = false;
        // Closed is reported on the next main-loop turn with nothing on screen, whereas a real SDK
        // reports it only once the user dismisses the full-screen ad.
        mainHandler.post(onClosed);
        return true;
    }
}
