/*
 * Keeps one JSON string in static state. A background thread fills it from a network fetch, or
 * from a bundled raw resource when the device is offline or the fetch gives nothing usable. All
 * static fields are read and written under the class lock, which the synchronized static methods
 * and the synchronized blocks share. getJson can be called at any time: it returns the cached
 * string, or reads the bundled copy itself if nothing usable is cached yet.
 */
package app.support;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteConfigLoader {
    private static String cachedData;
    private static boolean loadStarted;
    private static boolean retryPending;

    public static synchronized void startLoading(Context ctx) {
        // Only the first call starts a load. Later calls return here until consumeRetry reports
        // an offline load.
        if (loadStarted) return;
        loadStarted = true;
        // The application context is used so the thread does not keep a reference to the caller's
        // context.
        Context app = ctx.getApplicationContext();
        new Thread(() -> loadInBackground(app)).start();
    }

    private static void loadInBackground(Context ctx) {
        // Offline: use the bundled copy and remember to try again later
        if (!AppUtils.isNetworkAvailable(ctx)) {
            synchronized (RemoteConfigLoader.class) {
                cachedData = RawResources.readRawResource(ctx, 2131820549);
                retryPending = true;
            }
            return;
        }

        // The fetch runs outside the lock, so getJson is not blocked during the 10 s connect and
        // 15 s read timeouts.
        String body = fetchRemoteJson();
        synchronized (RemoteConfigLoader.class) {
            // A failed fetch returns "", which fails this check and falls back to the bundled
            // copy.
            if (StringChecks.isUsable(body) && !body.trim().isEmpty()) {
                cachedData = body;
            } else {
                cachedData = RawResources.readRawResource(ctx, 2131820549);
            }
            // This is cleared even after a fallback, so only offline loads ask for a retry.
            retryPending = false;
        }
    }

    private static String fetchRemoteJson() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(
                    "https://config-host.example/data.json");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);

            // Any non-200 status falls through to the final return "".
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                return sb.toString();
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    public static synchronized String getJson(Context ctx) {
        // If this runs before the background load finishes, it caches the bundled copy; the thread
        // later overwrites it.
        if (cachedData == null || !StringChecks.isUsable(cachedData)) {
            cachedData = RawResources.readRawResource(ctx, 2131820549);
        }
        return cachedData;
    }

    // Returns true once after an offline load, then clears the flag so that startLoading loads again
    public static synchronized boolean consumeRetry() {
        if (retryPending) {
            retryPending = false;
            loadStarted = false;
            return true;
        }
        return false;
    }
}
