package com.priletix.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.horoscope.ContentServer;
import com.priletix.horoscope.Activity.SharedData;
import com.revenuecat.purchases.Purchases;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the app's globals, the stand-in server it is pointed at, waiting for replies. */
public final class Host {

    private static ContentServer server;

    private Host() {
    }

    /**
     * The application with a language and a sign chosen (null for none, as when a screen of
     * package Activity comes first), talking to the stand-in server, with no singleton left over
     * from an earlier test.
     */
    public static GlobalVariables app(String language, String sign) throws IOException {
        if (server == null) {
            server = ContentServer.start(0);
        }
        GlobalVariables app = (GlobalVariables) RuntimeEnvironment.getApplication();
        // Android grants the manifest's normal permissions at install
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", server.address()).commit();
        app.setLanguage(language);
        app.setSelectedSign(sign);
        ReflectionHelpers.setStaticField(SharedData.class, "single_instance", null);
        ReflectionHelpers.setStaticField(Purchases.class, "sharedInstance", null);
        return app;
    }

    /** Makes the content server unreachable from here on: a free local port that nothing listens on. */
    public static void serverDown() throws IOException {
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server", "http://127.0.0.1:" + port).commit();
    }

    /** The stand-in's answer to a request path, as the app would get it. */
    public static JSONObject fetch(String path) throws Exception {
        try (InputStream in = new URL(server.address() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper while network replies and tasks come in, until done. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
