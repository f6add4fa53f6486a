// Stand-in for the shop's backend (app config, navigation API, search suggestions, trending
// searches, images, digest login), which can't be had. It serves data files and computes answers
// from the request. This file: the HTTP server on 127.0.0.1:18080, its routes and its request record.
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Routes (GET and HEAD):
 * <ul>
 * <li>{@code /<path>.json}: the data file {@code <data dir>/<path>.json} as it is (config.json,
 *     navigation/assortment.json, navigation/service.json, search/trending.json)</li>
 * <li>{@code /search/suggest?q=...}: suggestions computed from q and data/search/suggestions.json</li>
 * <li>{@code /shop/...}: a small HTML page whose title is the path</li>
 * <li>{@code /images/...}: a solid-colour PNG (size from the width/height parameters)</li>
 * <li>{@code /downloads/<name>}: a small file with Content-Disposition naming it</li>
 * <li>{@code /digest/<path>.json}: the data file behind HTTP digest login (user {@link #DIGEST_USER},
 *     password {@link #DIGEST_PASSWORD})</li>
 * <li>POST {@code /echo}: the request body, sent back as JSON</li>
 * </ul>
 * Anything else is 404. The data directory is the system property {@code stubs.data}, by default
 * {@code stubs/server/data} relative to the working directory; files are read on every request.
 */
public final class StubServer {
    public static final int PORT = 18080;
    public static final String HOST = "127.0.0.1";
    public static final String DIGEST_USER = "stub";
    public static final String DIGEST_PASSWORD = "stub-password";
    static final String REALM = "stub-shop";

    /** One request as the server got it. Header names are looked up case-insensitively. */
    public record Request(String method, String path, String query, Map<String, List<String>> headers) {
        /** First value of the header, or null. */
        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private static StubServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private StubServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts the server, or returns the one already running in this JVM. */
    public static synchronized StubServer start() {
        if (running != null) return running;
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot bind " + HOST + ":" + PORT, e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(http, executor);
        http.createContext("/", stub::handle);
        http.setExecutor(executor);
        http.start();
        running = stub;
        return stub;
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + PORT;
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        return List.copyOf(requests);
    }

    public void clearRequests() {
        requests.clear();
    }

    public static void main(String[] args) {
        StubServer stub = start();
        System.out.println("stub server at " + stub.baseUrl() + ", data from " + dataDir().toAbsolutePath());
    }

    static Path dataDir() {
        return Path.of(System.getProperty("stubs.data", "stubs/server/data"));
    }

    // region routing

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, List.copyOf(values)));
        requests.add(new Request(method, path, query, headers));
        try {
            if (method.equals("POST") && path.equals("/echo")) {
                send(exchange, 200, "application/json; charset=utf-8", exchange.getRequestBody().readAllBytes());
            } else if (!method.equals("GET") && !method.equals("HEAD")) {
                send(exchange, 405, "text/plain; charset=utf-8", bytes("method not allowed\n"));
            } else if (path.equals("/search/suggest")) {
                String json = new Gson().toJson(Suggestions.compute(queryParams(query).get("q"), baseUrl()));
                send(exchange, 200, "application/json; charset=utf-8", bytes(json));
            } else if (path.startsWith("/shop/")) {
                send(exchange, 200, "text/html; charset=utf-8", bytes(shopPage(path, query)));
            } else if (path.startsWith("/images/")) {
                Map<String, String> params = queryParams(query);
                exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
                byte[] png = png(size(params.get("width")), size(params.get("height")), path + params.get("url"));
                send(exchange, 200, "image/png", png);
            } else if (path.startsWith("/downloads/") && path.length() > "/downloads/".length()) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
                String type = name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                send(exchange, 200, type, bytes("stub download " + name + "\n"));
            } else if (path.startsWith("/digest/") && !Digest.authorized(method, exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\""
                    + Long.toHexString(System.nanoTime()) + "\"");
                send(exchange, 401, "text/plain; charset=utf-8", bytes("login required\n"));
            } else if (path.startsWith("/digest/") && !path.contains("..") && Files.isRegularFile(dataFile(path.substring("/digest".length())))) {
                send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(dataFile(path.substring("/digest".length()))));
            } else if (path.endsWith(".json") && !path.contains("..") && Files.isRegularFile(dataFile(path))) {
                send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(dataFile(path)));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", bytes("not found: " + path + "\n"));
            }
        } catch (IOException | RuntimeException e) { // e.g. a missing or broken data file
            send(exchange, 500, "text/plain; charset=utf-8", bytes("stub server error: " + e + "\n"));
        }
    }

    private static Path dataFile(String path) {
        return dataDir().resolve(path.substring(1));
    }

    /** Sends status, type and body; a HEAD request gets the same headers and no body. */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            headers.set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    // endregion

    // region answers

    private static String shopPage(String path, String query) {
        String target = escape(path + (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)));
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(path) + "</title></head>\n"
            + "<body><h1>" + target + "</h1>\n<p>Stand-in shop page.</p>\n"
            + "<p><a href=\"/shop/start\">Start</a> | <a href=\"/shop/search?q=jeans\">Search jeans</a> | "
            + "<a href=\"/downloads/catalog.pdf\">Catalog (PDF)</a></p>\n</body></html>\n";
    }

    private static int size(String value) {
        try {
            return value == null ? 48 : Math.max(1, Math.min(512, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return 48;
        }
    }

    /** A PNG of one colour (chosen from the key). */
    static byte[] png(int width, int height, String key) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (key.hashCode() & 0xbfbfbf);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // endregion

    // region helpers

    static Map<String, String> queryParams(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // endregion

    /** Search suggestions: the entries of data/search/suggestions.json whose label matches q. */
    static final class Suggestions {
        static final int PER_SECTION = 5;

        /**
         * Case-insensitive: labels starting with q come first, then labels with a word starting
         * with q, then labels containing q; alphabetical within each; at most PER_SECTION per
         * section. Sections in file order. A blank q gives an empty list.
         */
        @SuppressWarnings("unchecked")
        static List<Map<String, Object>> compute(String q, String baseUrl) throws IOException {
            List<Map<String, Object>> result = new ArrayList<>();
            String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
            if (needle.isEmpty()) return result;
            Path file = dataDir().resolve("search/suggestions.json");
            Map<String, Object> data = new Gson().fromJson(Files.readString(file), Map.class);
            for (Map.Entry<String, Object> section : data.entrySet()) {
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Object item : (List<Object>) section.getValue()) {
                    // an entry is a search term (text) or {"label": ..., "path": ...}
                    String label = item instanceof String s ? s : (String) ((Map<String, Object>) item).get("label");
                    String url = item instanceof String s
                        ? baseUrl + "/shop/search?q=" + URLEncoder.encode(s, StandardCharsets.UTF_8)
                        : baseUrl + ((Map<String, Object>) item).get("path");
                    if (rank(label, needle) < 3) {
                        Map<String, Object> hit = new LinkedHashMap<>();
                        hit.put("section", section.getKey());
                        hit.put("label", label);
                        hit.put("url", url);
                        hits.add(hit);
                    }
                }
                hits.sort(Comparator.comparingInt((Map<String, Object> h) -> rank((String) h.get("label"), needle))
                    .thenComparing(h -> ((String) h.get("label")).toLowerCase(Locale.ROOT)));
                result.addAll(hits.subList(0, Math.min(PER_SECTION, hits.size())));
            }
            return result;
        }

        /** 0: label starts with q, 1: a word starts with q, 2: contains q, 3: no match. */
        private static int rank(String label, String needle) {
            String l = label.toLowerCase(Locale.ROOT);
            if (l.startsWith(needle)) return 0;
            if (l.contains(" " + needle) || l.contains("-" + needle)) return 1;
            return l.contains(needle) ? 2 : 3;
        }
    }

    /** HTTP digest login (RFC 7616, MD5 with qop=auth) for DIGEST_USER / DIGEST_PASSWORD. */
    static final class Digest {

        /** Whether the Authorization header answers the digest challenge with the right password. */
        static boolean authorized(String method, String authorization) {
            if (authorization == null || !authorization.startsWith("Digest ")) return false;
            Map<String, String> p = new TreeMap<>();
            Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(authorization.substring(7));
            while (m.find()) p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            if (!DIGEST_USER.equals(p.get("username")) || !REALM.equals(p.get("realm"))) return false;
            String ha1 = md5(DIGEST_USER + ":" + REALM + ":" + DIGEST_PASSWORD);
            String ha2 = md5(method + ":" + p.get("uri"));
            String expected = md5(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2);
            return expected.equals(p.get("response"));
        }

        private static String md5(String text) {
            try {
                return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes(text)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
