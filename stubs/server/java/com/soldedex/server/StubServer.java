/*
 * Stand-in for the app's own server (the real one cannot be had). It answers the app at its own
 * host names: the JVM gets -Djdk.net.hosts.file=stubs/server/hosts (every host name -> 127.0.0.1)
 * and a trust store holding this server's self-signed certificate (target/server.p12, made by the
 * build from stubs/server/san.txt). HTTPS on 127.0.0.1:443, plain HTTP on 127.0.0.1:80.
 * Catalogue data comes from stubs/server/data.json; everything else is kept in memory (Api).
 */
package com.soldedex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final Path DEFAULT_DATA = Paths.get("stubs/server/data.json");
    private static final char[] PASSWORD = "changeit".toCharArray();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer running;

    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Path dataFile;
    private volatile Api api;

    private StubServer(Path keyStore, Path dataFile) throws Exception {
        this.dataFile = dataFile;
        this.api = new Api(dataFile);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = java.nio.file.Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The loopback address that stubs/server/hosts names (127.0.0.1 unless set otherwise).
        String address = System.getProperty("stub.server.address", "127.0.0.1");
        https = HttpsServer.create(new InetSocketAddress(address, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress(address, 80), 64);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
    }

    /** Starts the server once (ports 443 and 80) and returns the running instance. */
    public static synchronized StubServer start(Path keyStore) throws Exception {
        return start(keyStore, DEFAULT_DATA);
    }

    public static synchronized StubServer start(Path keyStore, Path dataFile) throws Exception {
        if (running == null) {
            System.setProperty("java.awt.headless", "true");
            // Made on a daemon thread, so the server's own threads (which inherit it) never keep a JVM alive.
            Exception[] error = new Exception[1];
            Thread maker = new Thread(() -> {
                try {
                    running = new StubServer(keyStore, dataFile);
                } catch (Exception e) {
                    error[0] = e;
                }
            });
            maker.setDaemon(true);
            maker.start();
            maker.join();
            if (error[0] != null) {
                throw error[0];
            }
        }
        return running;
    }

    public static synchronized StubServer get() {
        return running;
    }

    public synchronized void stop() {
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Forgets all accounts and activity and reloads the data file. */
    public void reset() {
        api = new Api(dataFile);
    }

    /** The last code mailed to this address (verification or password reset), or null: a test reads its mail here. */
    public String mailCode(String email) {
        return api.mailCode(email);
    }

    /** What the server keeps of the account with this email (its stored fields by name), or null. */
    public Map<String, Object> account(String email) {
        return api.account(email);
    }

    /** What users have reported or sent as feedback ("kind", "user", ...), oldest first. */
    public java.util.List<Map<String, Object>> reports() {
        return api.reports();
    }

    /** How many requests of an action (or "trace/exposure", "search", "hot-words") arrived. */
    public int requests(String action) {
        return api.requests(action);
    }

    /** The live settings of data.json ("release", "reg_lottery", "giveaway", ...); tests may change them. */
    public Map<String, Object> settings() {
        return api.settings();
    }

    public static void main(String[] args) throws Exception {
        Path keyStore = Paths.get(args.length > 0 ? args[0] : "target/server.p12");
        Path data = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        start(keyStore, data);
        System.out.println("stub server on 127.0.0.1:443 and :80");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
            } else if (path.startsWith("/audio/")) {
                send(ex, 200, "audio/wav", tone());
            } else if (path.startsWith("/video/")) {
                send(ex, 200, "video/mp4", video(path.substring(7)));
            } else if (path.startsWith("/files/")) {
                byte[] file = api.file(path.substring(7));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if (host.equals("api.ipstack.com")) {
                json(ex, api.ipCountry(ex.getRemoteAddress().getAddress().getHostAddress()));
            } else if (host.equals("graph.facebook.com")) {
                Map<String, String> query = new LinkedHashMap<>();
                parseForm(String.valueOf(ex.getRequestURI().getRawQuery()), query);
                json(ex, api.graph(path, query));
            } else if (path.endsWith("/trace/push-goods-exposure-data-android")) {
                json(ex, api.exposure(new String(body, StandardCharsets.UTF_8)));
            } else if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = new LinkedHashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) {
                    parseForm(query, form);
                }
                if (type.startsWith("multipart/")) {
                    parseMultipart(body, type, form, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), form);
                }
                form.put("_ip", ex.getRemoteAddress().getAddress().getHostAddress());
                json(ex, api.call(path, form, files));
            } else {
                // Any other GET, whatever the host, gets status 200 and this small page naming the
                // host and path, not the content a real site at that host would serve.
                String page = "<html><head><title>" + host + "</title></head><body><h1>" + host + "</h1><p>"
                        + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, Api.res("500", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /**
     * Form values arrive URL-encoded (spaces as %20, '+' as %2B): split on '&' and the first
     * '=', decode valid %XX sequences only, keep '+' as it is.
     */
    static void parseForm(String body, Map<String, String> form) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                if (pair.contains("/") && !form.containsKey("action")) {
                    form.put("action", decode(pair));
                }
                continue;
            }
            form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte c) {
        return Character.digit((char) c, 16);
    }

    /** Text parts go to form (with the same %XX decoding), file parts to files. */
    static void parseMultipart(byte[] body, String type, Map<String, String> form, Map<String, byte[]> files) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String partType = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (partType.startsWith("multipart/")) {
                Map<String, byte[]> inner = new HashMap<>();
                Map<String, String> innerForm = new HashMap<>();
                parseMultipart(content, partType, innerForm, inner);
                if (!inner.isEmpty()) {
                    content = inner.values().iterator().next();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    form.put(name + ".filename", fileName);
                } else {
                    form.put(name, decode(new String(content, StandardCharsets.UTF_8)));
                }
            } else {
                files.put("part" + files.size(), content);
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();

    /** A small picture for every /img/NAME.png: a colour taken from the name, with a lighter square. */
    private byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            try {
                int h = n.hashCode();
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 160,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                java.awt.Color c = new java.awt.Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f));
                g.setColor(c);
                g.fillRect(0, 0, 160, 160);
                g.setColor(c.brighter().brighter());
                g.fillRect(40, 40, 80, 80);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The bytes of a seed post's video: 96 KB made from its name (nothing here decodes video). */
    private static byte[] video(String name) {
        byte[] bytes = new byte[96 * 1024];
        new java.util.Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    /** One second of a 440 Hz tone as 8 kHz 8-bit mono WAV, for the music list. */
    private static byte[] tone() {
        int n = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return b.array();
    }
}
