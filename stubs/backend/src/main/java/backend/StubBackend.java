package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

/**
 * A small stand-in for the shop's HTTP API, which can't be reached here. It is NOT the real
 * server: one in-memory store seeded from the JSON files in /backend/ on the class path, answered
 * over the JDK's HttpServer on 127.0.0.1. Every base URL the app's ApiManagers name is meant to be
 * pointed at this one server, so each API path is registered once, without its host.
 * <p>
 * Replies use the envelope the app's converters read: {@code code} (0 = ok), {@code msg}, and the
 * data under the key the endpoint's interface names ("data", "tips", "result", ...). An unknown
 * path answers code 404, a missing or malformed field code 400, both with a message the app can
 * show. It also serves the placeholder pictures the data names: {@code GET img/<sku>.png}, a
 * solid-colour PNG in the product's seed colour.
 * <p>
 * Tests start it in-process with {@link #start()} and point the app at {@link #baseUrl()};
 * {@link #main} starts it for curl or a manual run and prints the base URL.
 */
public final class StubBackend {

    /** The envelope's message field, as the app's converters read it. */
    static final String MSG = "msg";
    static final int OK = 0;
    static final int BAD_FIELD = 400;
    static final int NOT_FOUND = 404;
    static final int NOT_LOGGED_IN = 401;
    /** The request header that carries the signed-in user's access token. */
    static final String TOKEN_HEADER = "access_token";
    /** The field that carries the last path segment of a request matched by a route ending in "*". */
    static final String PATH_TAIL = "pathTail";
    static final int SERVER_ERROR = 500;

    /** One API call: computes the reply's data from the store and what was sent. */
    interface Endpoint {
        Object answer(Call call);
    }

    /** A reply with a non-zero code and a message, thrown from anywhere in an endpoint. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What an endpoint gets: the fields sent (JSON body, form body and query merged), the store. */
    static final class Call {
        final JSONObject params;
        final Store store;
        /** The base URL as the client reached it, ending in "/", for URLs put into replies. */
        final String base;
        /** The access token header sent, or null. */
        final String token;

        Call(JSONObject params, Store store, String base, String token) {
            this.params = params;
            this.store = store;
            this.base = base;
            this.token = token;
        }

        /** The user whose access token was sent; code 401 when none or an unknown one was. */
        JSONObject user() {
            JSONObject user = token == null ? null : store.userByToken(token);
            if (user == null) {
                throw new Fail(NOT_LOGGED_IN, "not logged in");
            }
            return user;
        }

        String text(String key) {
            Object v = params.get(key);
            if (v == null || v.toString().isEmpty()) {
                throw new Fail(BAD_FIELD, "missing field " + key);
            }
            return v.toString();
        }

        String text(String key, String fallback) {
            Object v = params.get(key);
            return v == null ? fallback : v.toString();
        }

        long number(String key) {
            if (params.get(key) == null) {
                throw new Fail(BAD_FIELD, "missing field " + key);
            }
            return number(key, 0);
        }

        long number(String key, long fallback) {
            if (params.get(key) == null) {
                return fallback;
            }
            try {
                return params.getLongValue(key);
            } catch (RuntimeException e) {
                throw new Fail(BAD_FIELD, "field " + key + " must be a number: " + params.get(key));
            }
        }

        String imageUrl(String id) {
            return base + "img/" + id + ".png";
        }
    }

    private static final class Route {
        final String dataKey;
        final Endpoint endpoint;

        Route(String dataKey, Endpoint endpoint) {
            this.dataKey = dataKey;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Store store = new Store();
    private final HttpServer server;
    private final ExecutorService executor;

    private StubBackend(int port) throws IOException {
        HomeEndpoints.register(this);
        MineEndpoints.register(this);
        LeaderEndpoints.register(this);
        ProductEndpoints.register(this);
        CartEndpoints.register(this);
        CheckoutEndpoints.register(this);
        UploadEndpoints.register(this);
        OrderEndpoints.register(this);
        RefundEndpoints.register(this);
        ExtensionEndpoints.register(this);
        UserEndpoints.register(this);
        PositionEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server with a fresh store on 127.0.0.1 and a free port. */
    public static StubBackend start() {
        return start(0);
    }

    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in backend", e);
        }
    }

    /** E.g. "http://127.0.0.1:40123/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Registers an API path (without host or leading '/'); its data goes under dataKey, or, with
     * no dataKey, the data's fields go into the envelope itself.
     * Registers an API path (without host or leading '/'); its data goes under dataKey, or, when
     * dataKey is null, the data object's fields go beside code and msg.
     */
    void route(String path, String dataKey, Endpoint endpoint) {
        if (routes.put(path, new Route(dataKey, endpoint)) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // "https://host//web20/x" and "/web20/x" both name the path "web20/x".
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("img/") && path.endsWith(".png")) {
                servePicture(exchange, path.substring(4, path.length() - 4));
                return;
            }
            if (path.startsWith(UploadEndpoints.BUCKET_PATH)) {
                synchronized (store) {
                    UploadEndpoints.serveBucket(exchange, path, store);
                }
                return;
            }
            if (path.startsWith(ExtensionEndpoints.DOWNLOAD_PATH)) {
                synchronized (store) {
                    ExtensionEndpoints.serveDownload(exchange, path, store);
                }
                return;
            }
            JSONObject reply = new JSONObject(true);
            Route route = routes.get(path);
            // "co/order/view/42" falls back to the route "co/order/view/*", which reads "42" as "pathTail".
            String tail = null;
            if (route == null && path.lastIndexOf('/') > 0) {
                route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
                tail = path.substring(path.lastIndexOf('/') + 1);
            }
            try {
                if (route == null) {
                    throw new Fail(NOT_FOUND, "no such API: " + path);
                }
                JSONObject params = params(exchange);
                if (tail != null) {
                    params.put(PATH_TAIL, tail);
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                Call call = new Call(params, store, host == null ? baseUrl() : "http://" + host + "/",
                        exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
                Object data;
                synchronized (store) {
                    data = route.endpoint.answer(call);
                }
                reply.put("code", OK);
                reply.put(MSG, "ok");
                if (route.dataKey == null) {
                    // The reply's fields at the envelope's top level, beside code and msg.
                    reply.putAll((JSONObject) data);
                } else {
                    reply.put(route.dataKey, data);
                }
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put(MSG, f.getMessage());
            } catch (RuntimeException e) {
                reply.put("code", SERVER_ERROR);
                reply.put(MSG, "stand-in backend error: " + e);
            }
            send(exchange, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Query, then a form or JSON-object body, merged into one object. */
    private static JSONObject params(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject(true);
        putForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.isEmpty()) {
            return params;
        }
        if (type != null && type.contains("x-www-form-urlencoded")) {
            putForm(params, body);
            return params;
        }
        Object json;
        try {
            json = JSON.parse(body);
        } catch (JSONException e) {
            throw new Fail(BAD_FIELD, "body is not JSON: " + e.getMessage());
        }
        if (!(json instanceof JSONObject)) {
            throw new Fail(BAD_FIELD, "body must be a JSON object");
        }
        params.putAll((JSONObject) json);
        return params;
    }

    private static void putForm(JSONObject params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void servePicture(HttpExchange exchange, String id) throws IOException {
        String colour;
        synchronized (store) {
            JSONObject product = store.product(id);
            colour = product == null ? null : product.getString("color");
        }
        if (colour == null) {
            send(exchange, 404, "text/plain;charset=UTF-8",
                    ("no picture " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server (port from the first argument, else a free one), prints its base URL, stays up. */
    public static void main(String[] args) throws InterruptedException {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
