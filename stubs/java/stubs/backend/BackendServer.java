/*
 * Stand-in (stubs/) for the app's REST backend, which can't be had here: a small in-memory server on
 * the JDK's com.sun.net.httpserver with Gson. It serves the accounts endpoints, api/Item/... (ItemApi)
 * and api/BounceBackNow/... (CustomApi) on the port of res/raw/config's BASE_URL, in the wire format
 * the app's services read (Gson, PascalCase fields, ISO dates, errors as {"Message": ...}). Items
 * and catalogues come from stubs/data/backend-items.json; all user state lives in memory, one
 * UserState per account, and is lost when the server stops.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

/**
 * The server: a small router, the accounts endpoints and bearer-token checks. The item and app
 * endpoints are registered by the area classes of this package.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Seconds an access token stays valid. */
    static final int TOKEN_SECONDS = 24 * 60 * 60;

    /** One request as the handlers see it. */
    static final class Request {
        final List<String> params = new ArrayList<>();
        String body;
        UserState user;

        int i(int n) {
            return Integer.parseInt(params.get(n));
        }

        JsonElement json() {
            if (body == null || body.trim().isEmpty()) {
                throw new ApiError(400, "The request body is empty.");
            }
            return new JsonParser().parse(body);
        }

        JsonObject obj() {
            return json().getAsJsonObject();
        }

        JsonArray array() {
            return json().getAsJsonArray();
        }
    }

    /** A non-2xx reply; the body is {"Message": message}. */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        /** Returns the reply: a JsonElement (null or JsonNull = JSON null), or OK for an empty 200. */
        Object handle(Request request);
    }

    /** Reply of calls whose client reads no body. */
    static final Object OK = new Object();

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean anonymous;
        final Handler handler;

        Route(String method, String path, boolean anonymous, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.anonymous = anonymous;
            this.handler = handler;
        }

        boolean matches(String method, String[] path, List<String> params) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return false;
            }
            params.clear();
            for (int n = 0; n < path.length; n++) {
                if (segments[n].startsWith("{")) {
                    params.add(path[n]);
                } else if (!segments[n].equalsIgnoreCase(path[n])) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final class Account {
        String userId;
        String email;
        String password;
        int accessCodeId;
        UserState state;
    }

    private static final class Token {
        final Account account;
        final DateTime expires;

        Token(Account account, DateTime expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    final JsonObject data;
    private final Properties config = config();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> accessCodes = new HashMap<>();
    private final Map<Integer, Account> accountsByCode = new HashMap<>();
    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    /** Password reset requests, e-mail addresses in arrival order. */
    final List<String> passwordResets = new ArrayList<>();
    private int lastId = 1000;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-items.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("AccessCodes")) {
            JsonObject code = e.getAsJsonObject();
            accessCodes.put(code.get("Code").getAsString(), code.get("AccessCodeId").getAsInt());
            if (code.has("Email")) {
                // a seed account has been in use: it has sent the registration form
                addAccount(code.get("Email").getAsString(), code.get("Password").getAsString(), code.get("AccessCodeId").getAsInt())
                        .state.registered = true;
            }
        }
        registerAccounts();
        new ItemEndpoints(this).register();
        new ActivityEndpoints(this).register();
        new SleepEndpoints(this).register();
        new WritingEndpoints(this).register();
        new ToolEndpoints(this).register();
        // The requests run one at a time on the server's dispatcher thread, so the state needs no locks.
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Runs the server on the given port, or on the port of BASE_URL in
     * src/main/res/raw/config.properties (relative to the working directory).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(config().getProperty("BASE_URL")).getPort();
        start(port);
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/");
    }

    /** Starts a server with fresh state on the port; stop() ends it. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** res/raw/config of the app: BASE_URL, CLIENT_ID and CLIENT_SECRET. */
    private static Properties config() throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/res/raw/config.properties")) {
            config.load(in);
        }
        return config;
    }

    // ---- routing ----

    void get(String path, Handler handler) {
        routes.add(new Route("GET", path, false, handler));
    }

    void post(String path, Handler handler) {
        routes.add(new Route("POST", path, false, handler));
    }

    void delete(String path, Handler handler) {
        routes.add(new Route("DELETE", path, false, handler));
    }

    int nextId() {
        return ++lastId;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            reply = dispatch(exchange);
        } catch (ApiError e) {
            status = e.status;
            reply = message(e.getMessage());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
            // Malformed JSON, numbers or dates in the request
            status = 400;
            reply = message("The request is invalid: " + e);
        } catch (RuntimeException e) {
            status = 500;
            reply = message("The server failed: " + e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Request request = new Request();
        for (Route route : routes) {
            if (route.matches(exchange.getRequestMethod(), path.split("/"), request.params)) {
                if (!route.anonymous) {
                    request.user = authorize(exchange.getRequestHeaders().getFirst("Authorization"));
                }
                try (InputStream in = exchange.getRequestBody()) {
                    request.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Object result = route.handler.handle(request);
                if (result == OK) {
                    return "";
                }
                return GSON.toJson(result == null ? JsonNull.INSTANCE : (JsonElement) result);
            }
        }
        throw new ApiError(404, "No resource matches " + exchange.getRequestMethod() + " /" + path + ".");
    }

    private UserState authorize(String header) {
        Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7).trim()) : null;
        if (token == null || token.expires.isBeforeNow()) {
            throw new ApiError(401, "Authorization has been denied for this request.");
        }
        return token.account.state;
    }

    static String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return GSON.toJson(o);
    }

    // ---- accounts ----

    private Account addAccount(String email, String password, int accessCodeId) {
        Account account = new Account();
        account.userId = UUID.randomUUID().toString();
        account.email = email;
        account.password = password;
        account.accessCodeId = accessCodeId;
        account.state = new UserState(account.userId, email);
        accountsByCode.put(accessCodeId, account);
        accountsByEmail.put(email.toLowerCase(), account);
        return account;
    }

    private void registerAccounts() {
        routes.add(new Route("POST", "Token", true, r -> token(form(r.body))));
        routes.add(new Route("GET", "api/User/VerifyAccessCode/{code}", true, r -> {
            Integer codeId = accessCodes.get(r.params.get(0));
            if (codeId == null) {
                throw new ApiError(404, "The access code is not valid.");
            }
            Account account = accountsByCode.get(codeId);
            JsonObject user = new JsonObject();
            user.addProperty("UserId", account == null ? null : account.userId);
            user.addProperty("Email", account == null ? null : account.email);
            user.addProperty("AccessCodeId", codeId);
            user.addProperty("TimeZone", account == null ? DateTimeZone.getDefault().getID() : account.state.zone().getID());
            return user;
        }));
        routes.add(new Route("POST", "api/Account/Register", true, r -> {
            JsonObject registry = r.obj();
            String email = str(registry, "Email");
            String password = str(registry, "Password");
            int codeId = registry.has("AccessCodeId") ? registry.get("AccessCodeId").getAsInt() : 0;
            if (email == null || password == null || !password.equals(str(registry, "ConfirmPassword"))) {
                throw new ApiError(400, "The password and confirmation password do not match.");
            }
            if (accountsByEmail.containsKey(email.toLowerCase())) {
                throw new ApiError(400, "The e-mail " + email + " is already taken.");
            }
            if (!accessCodes.containsValue(codeId) || accountsByCode.containsKey(codeId)) {
                throw new ApiError(400, "The access code is unknown or already used.");
            }
            addAccount(email, password, codeId);
            return OK;
        }));
        routes.add(new Route("POST", "api/Account/ForgotPassword", true, r -> {
            passwordResets.add(str(r.obj(), "Email"));
            return OK;
        }));
    }

    private JsonObject token(Map<String, String> form) {
        if (!config.getProperty("CLIENT_ID").equals(form.get("client_id"))
                || !config.getProperty("CLIENT_SECRET").equals(form.get("client_secret"))) {
            throw new ApiError(400, "The client id or secret is wrong.");
        }
        Account account;
        if ("refresh_token".equals(form.get("grant_type"))) {
            account = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (account == null) {
                throw new ApiError(400, "The refresh token is not valid.");
            }
        } else if ("password".equals(form.get("grant_type"))) {
            String userName = form.get("username");
            account = userName == null ? null : accountsByEmail.get(userName.toLowerCase());
            if (account == null || !account.password.equals(form.get("password"))) {
                throw new ApiError(400, "The user name or password is incorrect.");
            }
        } else {
            throw new ApiError(400, "The grant type is not supported.");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        DateTime expires = DateTime.now(DateTimeZone.UTC).plusSeconds(TOKEN_SECONDS);
        accessTokens.put(access, new Token(account, expires));
        refreshTokens.put(refresh, account);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", TOKEN_SECONDS);
        reply.addProperty("expires", iso(expires));
        return reply;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    // ---- JSON and date helpers shared by the areas ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String iso(DateTime time) {
        return time == null ? null : ISODateTimeFormat.dateTime().print(time);
    }

    static DateTime dateTime(JsonObject o, String key) {
        String text = str(o, key);
        return text == null ? null : ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(text);
    }

    static LocalDate localDate(JsonObject o, String key) {
        String text = str(o, key);
        return text == null ? null : LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
    }

    static LocalTime localTime(JsonObject o, String key) {
        String text = str(o, key);
        return text == null ? null : LocalTime.parse(text.contains("T") ? text.substring(text.indexOf('T') + 1) : text);
    }

    static LocalDateTime localDateTime(JsonObject o, String key) {
        String text = str(o, key);
        return text == null ? null : LocalDateTime.parse(text);
    }

    static String print(LocalDate date) {
        return date == null ? null : date.toString("yyyy-MM-dd");
    }

    static String print(LocalTime time) {
        return time == null ? null : time.toString("HH:mm:ss");
    }

    static String print(LocalDateTime time) {
        return time == null ? null : DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").print(time);
    }
}
