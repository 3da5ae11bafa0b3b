/*
 * Stand-in for the ad server of the com.valravan SDK (tests and the example only; not built into
 * the app). It serves, on 127.0.0.1 and an ephemeral port:
 *   POST /s/ts      key exchange: answers the ADEncrypt JSON (code, ts, ttl, protocol, domain) in
 *                   plain text. It cannot RSA-decrypt the body (the private key is not in the
 *                   tree): its harness hands it the session key that the app stored (the pref
 *                   "encrypt"), standing in for that step.
 *   POST /s/cfg     config: XXTEA with the session key both ways; the ADScheduler JSON.
 *   POST /s/req, /s/backup  redirects: XXTEA with the session key, or with the splash key when the
 *                   request carries X-Splash; the reply is computed from the position's line.
 *   POST /s/log     access and exposure logs: decrypted and recorded, answered with 200.
 *   GET  /t/...     tracker URLs (the redirects' imp, clk and res URLs), /logo.json (buyer logos)
 *                   and the files the data names.
 *   GET  /patch/... a hot patch under the config's patchCdnUrl, once one is given (servePatch).
 * The replies come from a data file (standin/positions.txt beside this one, or the file named by
 * -Dstandin.positions); its format is written at its top. Every request is kept in a record.
 */
package standin;

import android.os.Bundle;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valravan.tpartyutils.utils.cipher.XxteaCipher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AdServer {

    /** One request the stand-in received. */
    public static class Hit {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        /** The decrypted (or plain) body, "<n bytes>" when it can't be read, "" when empty. */
        public final String body;
        public int status;
        /** The reply before encryption. */
        public String reply;

        Hit(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + headers + " -> " + status
                    + (body.isEmpty() ? "" : "\n  body:  " + body) + (reply == null ? "" : "\n  reply: " + reply);
        }
    }

    /** A position's line: who serves it and what goes into the reply. */
    public static class Position {
        public final String id;
        public final String kind;
        public final String buyer;
        public final Map<String, String> extras;

        Position(String id, String kind, String buyer, Map<String, String> extras) {
            this.id = id;
            this.kind = kind;
            this.buyer = buyer;
            this.extras = extras;
        }
    }

    private final HttpServer server;
    private final String splashKey;
    private final Supplier<String> sessionKey;
    private final Map<String, Position> positions = new LinkedHashMap<>();
    private final Map<String, String> config = new LinkedHashMap<>();
    private final Map<String, String> ts = new LinkedHashMap<>();
    private final Map<String, String> logos = new LinkedHashMap<>();
    private final Map<String, String[]> files = new LinkedHashMap<>();
    private final Map<String, Object[]> fixed = new LinkedHashMap<>();
    private final List<Hit> hits = Collections.synchronizedList(new ArrayList<Hit>());
    private byte[] patchJar;
    private int patchVersionCode;

    /**
     * Starts on 127.0.0.1 with the data file and a splash key of this run. sessionKey reads the
     * key the app stored (pref "encrypt"), e.g. () -> ProviderPrefs.getString("encrypt", "").
     */
    public static AdServer start(Supplier<String> sessionKey) throws IOException {
        String file = System.getProperty("standin.positions");
        InputStream data = file != null ? new FileInputStream(file) : AdServer.class.getResourceAsStream("positions.txt");
        AdServer adServer = new AdServer(UUID.randomUUID().toString().substring(0, 16), sessionKey);
        try (Reader reader = new InputStreamReader(data, StandardCharsets.UTF_8)) {
            adServer.load(reader);
        }
        adServer.server.start();
        return adServer;
    }

    private AdServer(String splashKey, Supplier<String> sessionKey) throws IOException {
        this.splashKey = splashKey;
        this.sessionKey = sessionKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    /** http://127.0.0.1:port, the value for the meta-data "sspsdkbaseurl". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The application meta-data that points the SDK at this server: "sspsdkbaseurl" (baseUrl())
     * and "sspsdkencryptkey" (this run's splash key). The host adds it to its application info.
     */
    public Bundle metaData() {
        Bundle bundle = new Bundle();
        bundle.putString("sspsdkbaseurl", baseUrl());
        bundle.putString("sspsdkencryptkey", splashKey);
        return bundle;
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads data lines (the data file's format); later lines replace earlier ones. */
    public void load(Reader reader) throws IOException {
        BufferedReader lines = new BufferedReader(reader);
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            data(line);
        }
    }

    /** Adds or replaces one data line, e.g. data("position 9001 splash ryad"). */
    public synchronized void data(String line) {
        int hash = line.indexOf('#');
        String[] f = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
        switch (f[0]) {
            case "position":
                Map<String, String> extras = new LinkedHashMap<>();
                for (int i = 4; i < f.length; i++) {
                    int eq = f[i].indexOf('=');
                    extras.put(f[i].substring(0, eq), f[i].substring(eq + 1));
                }
                positions.put(f[1], new Position(f[1], f[2], f[3], extras));
                break;
            case "config":
                config.put(f[1], f[2]);
                break;
            case "ts":
                ts.put(f[1], f[2]);
                break;
            case "logo":
                logos.put(f[1], f[2]);
                break;
            case "file":
                files.put(f[1], new String[]{f[2], f.length > 3 ? f[3] : "application/octet-stream"});
                break;
            default:
                if (!f[0].isEmpty()) {
                    throw new IllegalArgumentException("unknown data line: " + line);
                }
        }
    }

    /** The positions in data order (the example loads each by its kind). */
    public synchronized List<Position> positions() {
        return new ArrayList<>(positions.values());
    }

    /**
     * Answers path with this status and these bytes as they are (no encryption) from now on, for
     * replies the data can't describe (e.g. one that doesn't decrypt).
     */
    public synchronized void respond(String path, int status, byte[] body) {
        fixed.put(path, new Object[]{status, body});
    }

    /**
     * Serves a hot patch under the config's patchCdnUrl (data line "config patchCdnUrl {base}/patch"):
     * /patch/<sdk version>/patch.json names the jar (patchJson), /patch/dl/... answers the jar.
     */
    public synchronized void servePatch(int versionCode, byte[] jar) {
        patchVersionCode = versionCode;
        patchJar = jar;
    }

    /** The patch.json of the served patch for an SDK version (the path segment the app asks for). */
    public synchronized String patchJson(String sdkVersion) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(patchJar)) {
            md5.append(String.format("%02x", b));
        }
        return new JSONObject().put("patchDownUrl", baseUrl() + "/patch/dl").put("patchName", "p1.jar")
                .put("patchMd5", md5).put("patchSdkVersion", sdkVersion).put("patchVersionCode", patchVersionCode)
                .put("patchPubTime", 1).put("tempPath", "/robust").toString();
    }

    /** Everything received so far, in order. */
    public List<Hit> received() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    /** The hits whose path starts with prefix. */
    public List<Hit> received(String prefix) {
        List<Hit> list = new ArrayList<>();
        for (Hit hit : received()) {
            if (hit.path.startsWith(prefix)) {
                list.add(hit);
            }
        }
        return list;
    }

    /** The record as text, one request after another. */
    public String record() {
        StringBuilder sb = new StringBuilder();
        for (Hit hit : received()) {
            sb.append(hit).append('\n');
        }
        return sb.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : new String[]{"uid", "X-Splash", "X-Request-Version", "Content-Type"}) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) {
                headers.put(name, value);
            }
        }
        boolean encrypted = path.equals("/s/cfg") || path.equals("/s/req") || path.equals("/s/backup") || path.equals("/s/log");
        String key = headers.containsKey("X-Splash") ? splashKey : sessionKey.get();
        String text;
        if (body.length == 0) {
            text = "";
        } else if (encrypted) {
            byte[] plain = XxteaCipher.decrypt(body, key);
            text = plain != null ? new String(plain, StandardCharsets.UTF_8) : "<" + body.length + " bytes, not decrypted>";
        } else {
            text = "<" + body.length + " bytes>";
        }
        Hit hit = new Hit(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), headers, text);
        hits.add(hit);
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=UTF-8";
        try {
            Object[] raw;
            String[] file;
            synchronized (this) {
                raw = fixed.get(path);
                file = files.get(path);
                if (raw == null && patchJar != null && path.startsWith("/patch/dl/")) {
                    raw = new Object[]{200, patchJar};
                }
            }
            if (raw != null) {
                status = (Integer) raw[0];
                out = (byte[]) raw[1];
                contentType = "application/octet-stream";
            } else if (file != null) {
                out = readAll(AdServer.class.getResourceAsStream(file[0]));
                contentType = file[1];
            } else {
                String reply = reply(path, text);
                hit.reply = reply;
                if (reply == null) {
                    status = 404;
                    out = new byte[0];
                } else if (encrypted && !path.equals("/s/log")) {
                    out = XxteaCipher.encrypt(reply, key);
                    contentType = "application/octet-stream";
                } else {
                    out = reply.getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        hit.status = status;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** The config reply (/s/cfg) as the data gives it; also what the app saves of it ("dispatch"). */
    public synchronized String configJson() throws Exception {
        JSONObject cfg = new JSONObject();
        cfg.put("requestInterval", 600);
        cfg.put("requestTimeout", 5000);
        cfg.put("complementMaxCount", 2);
        cfg.put("serverTime", System.currentTimeMillis());
        if (!logos.isEmpty()) {
            cfg.put("buyerLogoUrl", baseUrl() + "/logo.json");
        }
        putAll(cfg, config);
        JSONObject reply = new JSONObject();
        reply.put("code", 20000);
        reply.put("init", true);
        reply.put("config", cfg);
        reply.put("msg", "ok");
        return reply.toString();
    }

    /** The reply to a request, computed from its path, its body and the data; null for 404. */
    private synchronized String reply(String path, String body) throws Exception {
        switch (path) {
            case "/s/ts": {
                JSONObject reply = new JSONObject();
                reply.put("code", 20000);
                reply.put("ts", System.currentTimeMillis() / 1000);
                reply.put("ttl", 3600);
                reply.put("protocol", "http");
                reply.put("domain", "127.0.0.1:" + server.getAddress().getPort());
                reply.put("msg", "ok");
                putAll(reply, ts);
                return reply.toString();
            }
            case "/s/cfg":
                return configJson();
            case "/s/req":
            case "/s/backup":
                return redirect(new JSONObject(body), path.equals("/s/backup"));
            case "/s/log":
                return "";
            case "/logo.json": {
                JSONObject reply = new JSONObject();
                putAll(reply, logos);
                return reply.toString();
            }
            default:
                if (patchJar != null && path.startsWith("/patch/") && path.endsWith("/patch.json")) {
                    return patchJson(path.split("/")[2]);
                }
                return path.startsWith("/t/") ? "" : null;
        }
    }

    /**
     * gdt, kuaishou or toutiao: code 10000 with a "redirect" naming the buyer and tracker URLs
     * back to this server; ryad: code 20000 (an own ad); anything else or an unknown position: code
     * 40400. The line's name=value extras go into "redirect" (buyers) or the top level (others);
     * code=, backup= and reply=@file (the base object of the reply) are read here.
     */
    private String redirect(JSONObject request, boolean backup) throws Exception {
        String positionId = request.optString("positionId");
        String requestId = request.optString("requestId");
        Position position = positions.get(positionId);
        Map<String, String> extras = new LinkedHashMap<>(position != null ? position.extras : Collections.<String, String>emptyMap());
        String buyer = position == null ? "none" : position.buyer;
        if (backup && extras.containsKey("backup")) {
            buyer = extras.get("backup");
        }
        extras.remove("backup");
        String base = extras.remove("reply");
        JSONObject reply = base != null ? (JSONObject) value(base) : new JSONObject();
        boolean network = buyer.equals("gdt") || buyer.equals("kuaishou") || buyer.equals("toutiao");
        reply.put("code", network ? 10000 : buyer.equals("ryad") ? 20000 : 40400);
        reply.put("msg", position == null ? "no such position" : buyer.equals("none") ? "no ad" : "ok");
        reply.put("positionId", positionId);
        reply.put("requestId", requestId);
        reply.put("frequency", backup ? 3 : 1);
        if (extras.containsKey("code")) {
            reply.put("code", Integer.parseInt(extras.remove("code")));
        }
        if (network) {
            JSONObject redirect = new JSONObject();
            redirect.put("buyerId", new ArrayList<>(positions.keySet()).indexOf(positionId) + 1);
            redirect.put("buyerCode", buyer);
            redirect.put("buyerMediaCode", "standin-" + buyer);
            redirect.put("buyerPositionCode", positionId);
            redirect.put("selfRendering", false);
            String tracker = baseUrl() + "/t/%s/" + positionId + "?req=__REQ__";
            redirect.put("impUrl", new JSONArray().put(String.format(tracker, "imp")));
            redirect.put("clkUrl", new JSONArray().put(String.format(tracker, "clk")));
            redirect.put("resUrl", new JSONArray().put(String.format(tracker, "res")));
            redirect.put("macro", new JSONObject().put("__REQ__", requestId));
            putAll(redirect, extras);
            reply.put("redirect", redirect);
        } else {
            putAll(reply, extras);
        }
        return reply.toString();
    }

    private void putAll(JSONObject target, Map<String, String> values) throws Exception {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            target.put(entry.getKey(), value(entry.getValue()));
        }
    }

    /** A data value: @file is that resource's JSON, JSON text is JSON, else a string; {base} is baseUrl(). */
    private Object value(String text) throws Exception {
        text = text.replace("{base}", baseUrl());
        if (text.startsWith("@")) {
            text = new String(readAll(AdServer.class.getResourceAsStream(text.substring(1))), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        }
        if (text.matches("(?s)-?\\d+|true|false|[\\[{].*")) {
            return new JSONTokener(text).nextValue();
        }
        return text;
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
            output.write(buffer, 0, read);
        }
        input.close();
        return output.toByteArray();
    }
}
