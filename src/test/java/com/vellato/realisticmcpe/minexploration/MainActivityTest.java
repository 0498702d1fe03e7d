/*
 * Robolectric tests of the mod list screen: the list size, the extras a click sends to
 * ItemActivity, and the interstitial and banner chains driven by a stored panel config. start
 * stores the panel, launches the screen and idles the main looper, so start-up ad work is done
 * before the test acts.
 */
package com.vellato.realisticmcpe.minexploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vellato.realisticmcpe.minexploration.util.PanelStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The first network of each chain has no id, so it fails and the second one follows. */
    private static final String FAILING_FIRST = "{\"activeMonetization\":true,"
            + "\"interstitialsNetwork\":\"admob,facebook\",\"interstitialsIds\":\",fb1\","
            + "\"bannersNetwork\":\"admob,facebook\",\"bannersIds\":\",fb1\"}";

    private MainActivity start(String panelJson) {
        // Written before launch because the screen reads the panel while starting; null leaves
        // none stored.
        if (panelJson != null) PanelStorage.write(RuntimeEnvironment.getApplication(), "PREFERENCES", panelJson);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickMod(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only on-screen
        // positions can be clicked.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsFiveModsAndAClickOpensTheMod() {
        MainActivity activity = start(null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());

        // Position 2 is the third entry, so the intent carries mod3, description_3 and the mod3
        // map string.
        clickMod(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.mod3, intent.getIntExtra("picture", 0));
        assertEquals(activity.getString(R.string.description_3), intent.getStringExtra("descripcion"));
        assertEquals("MCPACK", intent.getStringExtra("tipo"));
        assertEquals(activity.getString(R.string.mod3), intent.getStringExtra("mapa"));
        // Read with default true, so a missing extra would fail.
        assertEquals(false, intent.getBooleanExtra("ispremium", true));
    }

    @Test
    public void failedInterstitialAdvancesAndTheDismissedAdOpensTheMod() {
        MainActivity activity = start(FAILING_FIRST);

        clickMod(activity, 0);
        // The click waits on the interstitial chain: admob fails on its empty id, facebook is
        // tried next, and the mod opens only after the looper runs that work.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), intent.getComponent().getClassName());
        // Position 0 maps to the mod1 map string.
        assertEquals(activity.getString(R.string.mod1), intent.getStringExtra("mapa"));

        // The chain starts again from the first network, so the next click shows an ad too.
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickMod(activity, 1);
        // Again nothing starts until the looper runs, which shows the second click also passed
        // through an ad.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mod2), shadowOf(activity).getNextStartedActivity().getStringExtra("mapa"));
    }

    @Test
    public void unknownAndFailedInterstitialsWaitForAClick() {
        MainActivity activity = start("{\"activeMonetization\":true,"
                + "\"interstitialsNetwork\":\"applovin,admob\",\"interstitialsIds\":\"x,,y\"}");
        // No ad loads, so nothing starts by itself at launch.
        assertNull(shadowOf(activity).getNextStartedActivity());

        clickMod(activity, 2);
        // The click opens the mod at once, without waiting for an ad.
        assertEquals(activity.getString(R.string.mod3), shadowOf(activity).getNextStartedActivity().getStringExtra("mapa"));
    }

    @Test
    public void failedBannerAddsTheNextNetworksBanner() {
        MainActivity activity = start(FAILING_FIRST);

        RelativeLayout ads = activity.findViewById(R.id.relativeLayoutAd);
        // The failed AdMob banner stays at index 0 and the Facebook banner is added after it at
        // index 1, one child per network tried.
        assertEquals(2, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(ads.getChildAt(1) instanceof com.facebook.ads.AdView);
    }
}
