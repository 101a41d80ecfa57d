package edu.misania.tachl.mobileCMS.services;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import edu.misania.bouncebacknowSp.utils.SettingsManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * for tests: a server on a free local port that answers "METHOD path" with a canned status and body and keeps
 * the requests it got; the settings that point the services at it; and a subscriber that collects the events.
 */
public class LocalServer {
    private final HttpServer server;
    private final Map<String, Object[]> replies = new HashMap<>();
    /**
     * each request: "METHOD path", its Authorization header, its body
     */
    public final List<String[]> requests = new ArrayList<>();
    public final List<Object> events = new ArrayList<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(new String[] {key, exchange.getRequestHeaders().getFirst("Authorization"), body});
            }
            Object[] reply = replies.getOrDefault(key, new Object[] {404, "{\"Message\":\"No route\"}"});
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders((Integer) reply[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        EventBus.getDefault().register(this);
    }

    public void reply(String methodAndPath, int status, String body) {
        replies.put(methodAndPath, new Object[] {status, body});
    }

    /**
     * @return settings whose base URL is this server, with the given token saved
     */
    public SettingsManager settings(Context context, String token) {
        final String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SettingsManager settings = new SettingsManager() {
            @Override
            public String getBaseUrl(Context context) {
                return baseUrl;
            }
        };
        settings.setToken(context, token);
        return settings;
    }

    /**
     * runs the main looper until the condition holds (at most 10 s)
     */
    public void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; events: " + events);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * @return the first collected event of the type, or null
     */
    public <E> E event(Class<E> type) {
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }
}
