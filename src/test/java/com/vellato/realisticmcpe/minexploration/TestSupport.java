/*
 * Gives tests a throwaway HTTP server and a polling wait. Each server binds a free loopback port.
 * It records every request URI before the handler runs, and url() builds addresses against that
 * port. await does not depend on any server: it alternates real sleeps, so background threads make
 * progress, with idling the Robolectric main looper, so the results those threads post get
 * delivered.
 */
package com.vellato.realisticmcpe.minexploration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A local HTTP server on an ephemeral loopback port, and waiting for background work. */
public class TestSupport {

    /**
     * Handler threads add to this while the test thread reads it, hence a concurrent list.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Answers every request with status and body. */
    public TestSupport(int status, String body) throws Exception {
        this(exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // The length counts bytes, not chars, and an empty body gives 0, which makes the JDK
            // server send an empty chunked body.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Answers every request with handler. */
    public TestSupport(HttpHandler handler) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The URI is recorded before the handler runs, so a handler that throws still counts.
            requests.add(exchange.getRequestURI().toString());
            handler.handle(exchange);
        });
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper, in real time too, until condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms allow about 10 s. A condition that already holds ends the loop
        // before any idle.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // This runs only tasks already due and does not advance the simulated clock, so
            // delayed posts stay pending.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
