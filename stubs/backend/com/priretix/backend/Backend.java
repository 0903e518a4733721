// Stand-in for the app's backend: a small HTTP server on this machine that answers the pages and
// methods the models call, computing each answer from in-memory state loaded from stubs/backend/seed.
package com.priretix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes "page/method" to the services' handlers. A handler's answer is sent as is when it is a
 * String (text) or byte[] (a PNG image), and as JSON otherwise. Every request is logged, with what
 * the services log (e.g. the SMS codes it sends), to standard output and to {@link #log()}.
 */
public class Backend {
    /** Answers one request. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request's page, and its parameters from the query string and the form body. */
    public static class Request {
        public final String page;
        public final Map<String, String> params;

        Request(String page, Map<String, String> params) {
            this.page = page;
            this.params = params;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public double getDouble(String key) {
            try {
                return Double.parseDouble(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static final Gson GSON = new Gson();
    private static final Path SEED = Paths.get("stubs", "backend", "seed");

    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final List<String> mLog = new ArrayList<>();
    private final String mBaseUrl;
    private final String mPath;
    private final HttpServer mServer;
    /** The users and their devices, shared by every service. */
    public final Users users;

    /**
     * Starts a backend with fresh state from the seed at baseUrl, e.g. "http://127.0.0.1:18080/api/".
     */
    public static Backend start(String baseUrl) throws IOException {
        return new Backend(baseUrl);
    }

    private Backend(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        mBaseUrl = baseUrl;
        mPath = uri.getPath();
        mServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        mServer.createContext("/", this::serve);
        users = new Users(this);
        Services.registerAll(this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The address pages are served under, ending in "/". */
    public String baseUrl() {
        return mBaseUrl;
    }

    /** Registers the handler of one page's method; a page without methods uses "". */
    public void on(String page, String method, Handler handler) {
        mRoutes.put(page + "/" + method, handler);
    }

    /** The app's Result envelope: state, message and data. */
    public static Map<String, Object> result(int state, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("state", state);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    /** The app's TaskResult envelope: errno, message and data. */
    public static Map<String, Object> taskResult(int errno, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errno", errno);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    /** Reads seed/NAME.json. */
    public JsonElement seed(String name) {
        try (Reader reader = Files.newBufferedReader(SEED.resolve(name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    public synchronized void log(String line) {
        mLog.add(line);
        System.out.println("[backend] " + line);
    }

    public synchronized List<String> log() {
        return new ArrayList<>(mLog);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.startsWith(mPath) ? path.substring(mPath.length()) : path;
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String method = params.containsKey("method") ? params.get("method") : "";
        Handler handler = mRoutes.get(page + "/" + method);
        log(exchange.getRequestMethod() + " " + page + " " + method);
        byte[] body;
        String type;
        int status = 200;
        try {
            Object answer;
            synchronized (this) {
                answer = handler == null ? null : handler.handle(new Request(page, params));
            }
            if (handler == null) {
                status = 404;
                answer = "no such page or method: " + page + " " + method;
            }
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "image/png";
            } else if (answer instanceof String) {
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
            log("error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the backend on its own: java ... com.priretix.backend.Backend [baseUrl]. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "http://127.0.0.1:18080/api/");
    }
}
