package edu.misania.tachl.mobileCMS.tools.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The screens tests' backend: the stand-in server on a free port, a token for the seeded user, and
 * a wait for the replies that arrive on the main looper.
 */
public final class ScreensTestServer {

    private ScreensTestServer() {
    }

    public static BackendServer start() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ScreensTestApp.baseUrl = "http://localhost:" + port + "/";
        return BackendServer.start(port);
    }

    /** Logs the seeded user in through the password grant and returns the access token. */
    public static String token(String clientId, String clientSecret) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ScreensTestApp.baseUrl + "Token").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "grant_type=password&username=" + URLEncoder.encode("used@example.com", "UTF-8")
                + "&password=" + URLEncoder.encode("Passw0rd!", "UTF-8")
                + "&client_id=" + clientId + "&client_secret=" + clientSecret;
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("access_token").getAsString();
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
