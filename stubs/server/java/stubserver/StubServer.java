/*
 * Stand-in for the app's REST backend (the server behind com.privivik.app.network.WebAPIService) and for
 * the Deezer search API (https://deezerdevs-deezer.p.rapidapi.com/search), which cannot be reached here.
 * A small HTTP server on 127.0.0.1, JDK HttpServer plus Gson, written from the app's callers:
 *   <baseUrl()>        = http://127.0.0.1:<port>/api/          every WebAPIService path (logic in Backend)
 *   <deezerSearchUrl()> = http://127.0.0.1:<port>/deezer/search  ?q=<query>, answered like DeezerSongResponse
 *   http://127.0.0.1:<port>/files/<name>                       uploaded and generated files (GET/HEAD, Range)
 *   http://127.0.0.1:<port>/share/<post id>                    a post's shareable link (redirects to its file)
 * Each instance has its own state and its own temporary data folder. Run: java -cp <classes>:<gson jar>
 * stubserver.StubServer [port]  (see stubs/server/README.md).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dir;
    private final Media media;
    private final Backend backend;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port) throws IOException {
        dir = Files.createTempDirectory("stubserver-");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        media = new Media(dir);
        backend = new Backend(media, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with fresh state and a fresh data folder. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    public String deezerSearchUrl() { return "http://127.0.0.1:" + port() + "/deezer/search"; }

    /** The one-time code waiting for this mobile number (also printed on the console), or null. */
    public String otpFor(String mobileNo) { return backend.pendingOtp(mobileNo); }

    /** Stops the server and deletes its data folder. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temporary folder is left behind
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("StubServer running");
        System.out.println("  base URL:      " + s.baseUrl());
        System.out.println("  Deezer search: " + s.deezerSearchUrl() + "?q=<query>");
        System.out.println("  files:         http://127.0.0.1:" + s.port() + "/files/<name>  (data folder " + s.dir + ")");
        Thread.currentThread().join();
    }

    // region HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path.substring(7), StandardCharsets.UTF_8));
            } else if (path.startsWith("/share/")) {
                JsonObject details = backend.call(List.of("video", "details", path.substring(7)), new HashMap<>(), new HashMap<>(), "");
                String file = details.getAsJsonObject("data").get("file_url").getAsString();
                ex.getResponseHeaders().set("Location", file.isEmpty() ? baseUrl() : file);
                ex.sendResponseHeaders(file.isEmpty() ? 404 : 302, -1);
            } else if (path.equals("/deezer/search") || path.equals("/deezer/search/")) {
                // Only the q parameter reaches backend.deezer here, so the Deezer search's paging
                // parameters, index and limit, are ignored by this stub.
                json(ex, 200, backend.deezer(query.getOrDefault("q", "")));
            } else if (path.startsWith("/api/")) {
                List<String> segments = new ArrayList<>();
                for (String s : path.substring(5).split("/")) if (!s.isEmpty()) segments.add(s);
                Map<String, String> fields = new HashMap<>(query);
                Map<String, Backend.Upload> files = new HashMap<>();
                readBody(ex, fields, files);
                JsonObject out = backend.call(segments, fields, files, bearer(ex.getRequestHeaders()));
                if (out == null) json(ex, 404, message(0, "No such endpoint: " + path));
                else json(ex, 200, out);
            } else {
                json(ex, 404, message(0, "Not found: " + path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                json(ex, 500, message(0, "Server error: " + e));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static String bearer(Headers h) {
        String v = h.getFirst("Authorization");
        if (v == null) return "";
        v = v.trim();
        return v.regionMatches(true, 0, "Bearer", 0, 6) ? v.substring(6).trim() : v;
    }

    private static JsonObject message(int success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            json(ex, 404, message(0, "No such file"));
            return;
        }
        media.ensure(name);
        Path file = dir.resolve(name);
        if (!Files.isRegularFile(file)) {
            json(ex, 404, message(0, "No such file: " + name));
            return;
        }
        long length = Files.size(file), start = 0, end = length - 1;
        int status = 200;
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", contentType(name));
        h.set("Accept-Ranges", "bytes");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
            }
            if (start >= length || start > end) {
                h.set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            h.set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, count);
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(start);
            byte[] buf = new byte[64 * 1024];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) break;
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            case "aac": return "audio/aac";
            case "wav": return "audio/wav";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "gif": return "image/gif";
            default: return "application/octet-stream";
        }
    }

    // endregion

    // region request bodies

    /** Text parts go to fields, file parts (with a filename) to files; url-encoded bodies go to fields. */
    private static void readBody(HttpExchange ex, Map<String, String> fields, Map<String, Backend.Upload> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1).trim(), fields, files);
        } else if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Backend.Upload> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) break;
            String name = headerParam(headers, "name"), filename = headerParam(headers, "filename");
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            if (name != null) {
                if (filename != null) files.put(name, new Backend.Upload(filename, data));
                else fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = dataEnd + 2;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        if (m.find()) return m.group(1);
        m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=([^;\\s]+)").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    // endregion
}
