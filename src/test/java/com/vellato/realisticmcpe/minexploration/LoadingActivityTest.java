/*
 * Runs the splash screen against a TestSupport server that serves a chosen panel JSON, then checks
 * what the splash stores and which screen it opens. LocalLoadingActivity points the page_url
 * string at the server, and start waits until the fetched panel is stored. closeOffer advances the
 * main looper's clock past the close-button delay and closes the subscription offer. Every path
 * tested ends by starting MainActivity.
 */
package com.vellato.realisticmcpe.minexploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.vellato.realisticmcpe.minexploration.model.PanelEntity;
import com.vellato.realisticmcpe.minexploration.util.PanelStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /** The splash, with its page_url setting pointed at the test's server. */
    public static class LocalLoadingActivity extends LoadingActivity {
        /**
         * Static and set before buildActivity, because Robolectric creates the activity and the
         * first getResources call must already see it.
         */
        static String pageUrl;
        private Resources resources;

        @Override
        public Resources getResources() {
            // Built once and cached, so every lookup in the activity goes through the same
            // substitute.
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.page_url ? pageUrl : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    private TestSupport server;

    @Before
    public void setUp() {
        // Picasso takes its context from PicassoProvider, so the provider is set up before the
        // splash can call Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Null if a test failed before start created one.
        if (server != null) server.stop();
    }

    private LoadingActivity start(String panelJson) throws Exception {
        server = new TestSupport(200, panelJson);
        LocalLoadingActivity.pageUrl = server.url("/config");
        LoadingActivity activity = Robolectric.buildActivity(LocalLoadingActivity.class).setup().get();
        // The fetch is asynchronous; the splash counts as loaded once the panel is stored under
        // the key "PREFERENCES".
        TestSupport.await(() -> PanelStorage.read(activity, "PREFERENCES") != null);
        return activity;
    }

    /** Waits for the close button (3 s), closes the offer, and returns what the chain starts. */
    private Intent closeOffer(LoadingActivity activity) throws Exception {
        // Moves the main looper's clock 3 s ahead, so work delayed that long, such as revealing
        // the close button, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View close = activity.findViewById(R.id.ivCloseSuscribe);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Finishing can follow later, so it is awaited before the started activity is read.
        TestSupport.await(() -> activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storesFetchedPanelAndClosingOfferOpensMain() throws Exception {
        LoadingActivity activity = start("{\"activeMonetization\":false,\"appPackageCross\":\"\",\"bannersIds\":\"b1\"}");

        // The page URL was sent with the key query parameter added.
        assertTrue(server.requests.get(0).contains("key=minexploration"));
        // Parsing the stored text back gives the served bannersIds, so what was stored is the
        // fetched panel.
        PanelEntity stored = new Gson().fromJson(PanelStorage.read(activity, "PREFERENCES"), PanelEntity.class);
        assertEquals("b1", stored.getBannersIds());
        // Monetization is off and the user is not premium, so nothing starts until the offer is
        // closed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), closeOffer(activity).getComponent().getClassName());
    }

    @Test
    public void premiumUserSkipsTheOffer() throws Exception {
        // Stored before start, so the splash sees premium at launch and opens MainActivity without
        // the offer.
        storePremium(true);
        LoadingActivity activity = start("{\"activeMonetization\":false,\"appPackageCross\":\"\"}");

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shownAndDismissedInterstitialOpensMain() throws Exception {
        LoadingActivity activity = start("{\"activeMonetization\":true,\"appPackageCross\":\"\","
                + "\"interstitialsNetwork\":\"admob\",\"interstitialsIds\":\"ca-app-1\"}");

        assertEquals(MainActivity.class.getName(), closeOffer(activity).getComponent().getClassName());
    }

    @Test
    public void everyNetworkFailingOpensMain() throws Exception {
        // admob gets the empty first id, applovin gets x and facebook the empty third id, so every
        // network fails and the splash must still reach MainActivity.
        LoadingActivity activity = start("{\"activeMonetization\":true,\"appPackageCross\":\"\","
                + "\"interstitialsNetwork\":\"admob,applovin,facebook\",\"interstitialsIds\":\",x,,y\"}");

        assertEquals(MainActivity.class.getName(), closeOffer(activity).getComponent().getClassName());
    }

    @Test
    public void monetizationWithoutInterstitialsOpensMain() throws Exception {
        LoadingActivity activity = start("{\"activeMonetization\":true,\"appPackageCross\":\"\"}");

        assertEquals(MainActivity.class.getName(), closeOffer(activity).getComponent().getClassName());
    }

    @Test
    public void onlyTheSubscriptionSetsPremium() throws Exception {
        LoadingActivity activity = start("{\"appPackageCross\":\"\"}");

        // Any purchase callback moves on to MainActivity, but the premium flag is set only for the
        // subscription_id product.
        activity.onProductPurchased("other_product", null);
        assertFalse(activity.getSharedPreferences("PREFERENCES", 0).getBoolean("premium", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onProductPurchased(activity.getString(R.string.subscription_id), null);
        assertTrue(activity.getSharedPreferences("PREFERENCES", 0).getBoolean("premium", false));
    }

    @Test
    public void crossPromotionOpensTheStorePage() throws Exception {
        // A non-empty appPackageCross shows the cross-promotion first, with the subscription offer
        // hidden.
        LoadingActivity activity = start("{\"appPackageCross\":\"com.example.game\",\"appImageCross\":\""
                + "http://localhost:1/promo.png\"}");

        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutSuscribe).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivAd).getVisibility());
        // The background click opens the store page for appPackageCross as an ACTION_VIEW intent.
        activity.findViewById(R.id.ivBackground).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.game", store.getDataString());

        // Closing the promotion reveals the subscription offer, which then closes into
        // MainActivity.
        activity.findViewById(R.id.ivCloseCross).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutSuscribe).getVisibility());
        assertEquals(MainActivity.class.getName(), closeOffer(activity).getComponent().getClassName());
    }

    private static void storePremium(boolean premium) {
        // commit writes synchronously, so the flag is in place before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", 0).edit()
                .putBoolean("premium", premium).commit();
    }
}
