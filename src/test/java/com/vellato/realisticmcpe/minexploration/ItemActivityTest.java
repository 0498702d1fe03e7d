/*
 * Robolectric tests of the mod screen's install button. Each test stores a premium flag and maybe
 * a panel config, opens the screen with fixed extras and clicks install. It then checks that
 * view.ItemActivity opens with the forwarded extras, either at once or only after the interstitial
 * work has run.
 */
package com.vellato.realisticmcpe.minexploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vellato.realisticmcpe.minexploration.util.PanelStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    /**
     * Monetization on with one AdMob interstitial id, so a click first waits for the ad flow.
     */
    private static final String WITH_INTERSTITIAL = "{\"activeMonetization\":true,"
            + "\"interstitialsNetwork\":\"admob\",\"interstitialsIds\":\"ca-app-1\"}";

    private ItemActivity start(String panelJson, boolean premium) {
        // commit writes synchronously, so the flag is set before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", 0).edit()
                .putBoolean("premium", premium).commit();
        // Stored under the key "PREFERENCES" in the same file; null leaves no panel stored.
        if (panelJson != null) PanelStorage.write(RuntimeEnvironment.getApplication(), "PREFERENCES", panelJson);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class)
                .putExtra("descripcion", "Soft shadows").putExtra("picture", R.drawable.mod2)
                .putExtra("tipo", "MCPACK").putExtra("mapa", "https://files.example.com/a.mcpack")
                .putExtra("ispremium", false);
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        // Runs the work the screen posted during setup before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertOpensInstall(ItemActivity activity, Intent intent) {
        // view.ItemActivity is a different class from the ItemActivity under test, despite the
        // shared simple name.
        assertEquals(com.vellato.realisticmcpe.minexploration.view.ItemActivity.class.getName(),
                intent.getComponent().getClassName());
        assertEquals("MCPACK", intent.getStringExtra("tipo"));
        assertEquals("https://files.example.com/a.mcpack", intent.getStringExtra("mapa"));
        // Read with default true, so a missing extra fails.
        assertEquals(false, intent.getBooleanExtra("ispremium", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installWithoutAdsOpensTheInstallScreen() {
        ItemActivity activity = start(null, false);
        assertEquals("Soft shadows", ((TextView) activity.findViewById(R.id.textView)).getText().toString());

        activity.findViewById(R.id.buttonInstall).performClick();
        assertOpensInstall(activity, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installPassesTheInterstitialFirst() {
        ItemActivity activity = start(WITH_INTERSTITIAL, false);

        activity.findViewById(R.id.buttonInstall).performClick();
        // The click alone starts nothing; install opens only once the looper runs the pending ad
        // work.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensInstall(activity, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownAndFailedInterstitialsWaitForTheInstallClick() {
        // applovin gets id x and admob the empty middle id; neither yields an ad, so the click
        // goes straight to install.
        ItemActivity activity = start("{\"activeMonetization\":true,"
                + "\"interstitialsNetwork\":\"applovin,admob\",\"interstitialsIds\":\"x,,y\"}", false);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.buttonInstall).performClick();
        assertOpensInstall(activity, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void premiumUserSkipsTheInterstitial() {
        // Premium outweighs a configured interstitial.
        ItemActivity activity = start(WITH_INTERSTITIAL, true);

        activity.findViewById(R.id.buttonInstall).performClick();
        assertOpensInstall(activity, shadowOf(activity).getNextStartedActivity());
    }
}
