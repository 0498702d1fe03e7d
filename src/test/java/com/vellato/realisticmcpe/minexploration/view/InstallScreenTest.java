/*
 * Tests ItemActivity's install button for an MCPACK map against a local TestSupport server. start
 * builds the screen from the tipo, mapa and ispremium extras. Each download test clicks the
 * button, then waits for the toast that ends the download before it checks the file under
 * filesDir/Download and the requests the server saw. The tests pin this flow: a first click
 * downloads the file and turns the button into the add button, and a second click hands the file
 * to another app through a content URI. A failure leaves no file, a premium mod makes no request,
 * and a missing map finishes the screen.
 */
package com.vellato.realisticmcpe.minexploration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.squareup.picasso.PicassoProvider;
import com.vellato.realisticmcpe.minexploration.R;
import com.vellato.realisticmcpe.minexploration.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class InstallScreenTest {

    /**
     * Each test that needs a server sets this field, so tearDown can stop it.
     */
    private TestSupport server;

    @Before
    public void setUp() {
        // Each Robolectric test gets a fresh application, so Picasso's provider is set up again
        // for every test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // missingMapFinishesTheScreen makes no server, so the field stays null there.
        if (server != null) server.stop();
    }

    private ItemActivity start(String mapa, boolean premiumMod) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class)
                .putExtra("tipo", "MCPACK").putExtra("mapa", mapa).putExtra("ispremium", premiumMod);
        return Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
    }

    private static File downloaded(String name) {
        // The tests expect the file to be named after the last path segment of the URL, for
        // example /mods/shader.mcpack gives Download/shader.mcpack.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download/" + name);
    }

    @Test
    public void downloadsTheMapThenHandsItToTheAppThatOpensIt() throws Exception {
        server = new TestSupport(200, "mcpack bytes");
        ItemActivity activity = start(server.url("/mods/shader.mcpack"), false);
        Button button = activity.findViewById(R.id.insert_button_item);

        // The download finishes off the main thread, so the test waits for the toast instead of
        // checking at once.
        button.performClick();
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
        assertEquals("mcpack bytes", new String(java.nio.file.Files.readAllBytes(downloaded("shader.mcpack").toPath())));
        assertEquals(activity.getString(R.string.add_button_item), button.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_item).getVisibility());

        // This second click only opens the downloaded file; the single request asserted at the end
        // shows that nothing was fetched again.
        button.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is shared through a content URI under the package's .provider authority rather
        // than a file path.
        assertEquals("content", open.getData().getScheme());
        assertEquals(activity.getPackageName() + ".provider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/shader.mcpack"));
        assertEquals(1, server.requests.size());
    }

    @Test
    public void serverErrorShowsTheErrorToast() throws Exception {
        server = new TestSupport(404, "");
        ItemActivity activity = start(server.url("/mods/missing.mcpack"), false);

        activity.findViewById(R.id.insert_button_item).performClick();
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed: Server returned HTTP 404"));
        // A 404 must leave no file behind, not even an empty one.
        assertFalse(downloaded("missing.mcpack").exists());
    }

    @Test
    public void droppedDownloadLeavesNoFileToInstall() throws Exception {
        // The response is chunked; 100 bytes are flushed to the client, and then the handler
        // throws before the body is ended, so the client reads a truncated stream.
        server = new TestSupport(exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        ItemActivity activity = start(server.url("/mods/cut.mcpack"), false);

        activity.findViewById(R.id.insert_button_item).performClick();
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed: "));
        // The partial 100 bytes must not remain as an installable file.
        assertFalse(downloaded("cut.mcpack").exists());
    }

    @Test
    public void premiumModIsNotDownloadedForAnUnpaidUser() throws Exception {
        server = new TestSupport(200, "mcpack bytes");
        ItemActivity activity = start(server.url("/mods/premium.mcpack"), true);
        // The premium-only view shows before any click, since the premium stubs answer unpaid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adPremiumOnlyView).getVisibility());

        activity.findViewById(R.id.insert_button_item).performClick();
        // There is no toast to wait for, so this fixed real-time wait gives any request 200 ms to
        // arrive. The empty list proves only that none arrived in that window.
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
        assertFalse(downloaded("premium.mcpack").exists());
    }

    @Test
    public void missingMapFinishesTheScreen() {
        // There is no mapa extra, so ItemActivity has no map to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemActivity.class);
        // A device stops an activity that finishes in onCreate there: no onStart or onResume.
        assertTrue(Robolectric.buildActivity(ItemActivity.class, intent).create().get().isFinishing());
    }
}
