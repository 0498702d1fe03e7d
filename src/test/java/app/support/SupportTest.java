/*
 * Checks the app.support helpers inside Robolectric's simulated Android runtime. Network state and
 * installed packages are set through shadows, and window insets are built by hand. Results are
 * read from views, shadows and the log. Asynchronous work is awaited by polling or by idling the
 * main looper.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.vellato.realisticmcpe.minexploration.MainActivity;
import com.vellato.realisticmcpe.minexploration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineConfigIsTheBundledJsonAndAsksForOneRetry() throws Exception {
        // Reads the raw resource with this numeric id; before any load, getJson must return that
        // same text.
        String bundled = RawResources.readRawResource(app, 2131820549);
        assertEquals("{}", bundled);
        assertEquals(bundled, RemoteConfigLoader.getJson(app));

        // With no active network, the device looks offline to code that asks ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RemoteConfigLoader.startLoading(app);
        // The load finishes off the test thread, so the retry request is polled for.
        assertTrue(awaitRetry());
        // consumeRetry clears what it reports, so once awaitRetry has taken the true, the next
        // call gives false.
        assertFalse(RemoteConfigLoader.consumeRetry());
        assertEquals(bundled, RemoteConfigLoader.getJson(app));

        // The retry loads again: still offline, it asks for another.
        RemoteConfigLoader.startLoading(app);
        assertTrue(awaitRetry());
    }

    /**
     * Up to 250 polls 20 ms apart, about 5 s, stopping at the first true; false means no retry was
     * asked for in that time.
     */
    private static boolean awaitRetry() throws InterruptedException {
        boolean retry = false;
        for (int i = 0; i < 250 && !retry; i++) {
            Thread.sleep(20);
            retry = RemoteConfigLoader.consumeRetry();
        }
        return retry;
    }

    private static TextView sheetText(Dialog sheet, int id) {
        return sheet.findViewById(id);
    }

    @Test
    public void sheetsShowTheirTextsAndTheButtonDismissesTheUpdateSheet() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AppUtils.showInstallSheet(activity);
        // getLatestDialog gives the dialog shown last, so it is read right after each show call.
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.install_title), sheetText(install, R.id.tvTitle).getText().toString());

        AppUtils.showUpdateSheet(activity);
        Dialog update = ShadowDialog.getLatestDialog();
        // Compared with the strings under these numeric resource ids.
        assertEquals(activity.getString(2131886549), sheetText(update, R.id.tvTitle).getText().toString());
        assertEquals(activity.getString(2131886531), sheetText(update, R.id.tvDescription).getText().toString());
        update.findViewById(R.id.bt2Close).performClick();
        // The close click may post the dismissal, so the looper is idled before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isShowing());
    }

    @Test
    public void minecraftIsInstalledWhenThePackageManagerHasIt() {
        // Robolectric's package manager starts empty, so this is false until installPackage adds
        // AppUtils.minecraftPackage.
        assertFalse(AppUtils.isMinecraftInstalled(app));
        PackageInfo minecraft = new PackageInfo();
        minecraft.packageName = AppUtils.minecraftPackage;
        shadowOf(app.getPackageManager()).installPackage(minecraft);
        assertTrue(AppUtils.isMinecraftInstalled(app));
    }

    @Test
    public void systemBarInsetsBecomePadding() {
        View view = new View(app);
        InsetsPadding.applyEdgeInsets(view);
        // Distinct sides (left 1, top 2, right 3, bottom 4) make any swapped side fail its assert.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build();
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        assertEquals(1, view.getPaddingLeft());
        assertEquals(2, view.getPaddingTop());
        assertEquals(3, view.getPaddingRight());
        assertEquals(4, view.getPaddingBottom());
    }

    @Test
    public void premiumHelperRunsOnTheAppsResourcesAndPremiumUsersGetNoInterstitial() {
        PremiumHelperWrapper.initPremiumHelper(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            // finally turns premium off again even when an assert fails, leaving a non-premium
            // user for the rest of the test.
            PremiumHelperWrapper.getPremiumManager().setPremium(true);
            PremiumHelperWrapper.showInterstitialOnNextActivity(activity);
            assertFalse(interstitialRequested());
        } finally {
            PremiumHelperWrapper.getPremiumManager().setPremium(false);
        }
        // ShadowLog keeps all of this test's logs, but the earlier assert proved none matched, so
        // a match now comes from this call.
        PremiumHelperWrapper.showInterstitialOnNextActivity(activity);
        assertTrue(interstitialRequested());
    }

    private static boolean interstitialRequested() {
        return ShadowLog.getLogsForTag("PremiumHelper").stream()
                .anyMatch(log -> log.msg.startsWith("Interstitial requested"));
    }
}
