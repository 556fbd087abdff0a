/*
 * Stand-in for the app's API server (https://v1.pharmacy-api.example, https://api.example) and for the
 * shop host (http://v1.shop.example: short links and static pages), which cannot be had here.
 * A small com.sun.net.httpserver server on the loopback address at a free port, data in memory,
 * seeded at start from stubs/server/seed.json. The app keeps its own URLs: start() points the JVM's
 * http.proxyHost/http.proxyPort at this server, which routes on the path and ignores the host. The
 * API is called over https: the same routes are served over TLS, behind a CONNECT proxy on loopback
 * that https.proxyHost/https.proxyPort name, under a certificate that keytool makes at start in
 * target/ and that only this JVM trusts.
 * Replies use the app's envelope {"success": ...} or {"error": {"message": ...}} (HTTP 200);
 * 401 only where a route needs the session cookie "sid" and it is missing.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer implements HttpHandler {

    private static StubServer instance;

    /** The routes that answer 401 without a session. */
    private static final List<String> SESSION_ROUTES = Arrays.asList(
            "GET /account/token", "POST /account/mobile/update", "GET /user/session", "POST /user/name/update",
            "POST /user/portrait_image/update", "GET /rongcloud/token", "POST /file/upload",
            "GET /pharmacy/staff/workplaces", "GET /pharmacy", "GET /pharmacy/has_application_ticket",
            "POST /pharmacy/create", "POST /pharmacy/update_application", "POST /pharmacy/update",
            "GET /pharmacy/staffs", "POST /pharmacy/staff/bind", "POST /pharmacy/staff/unbind",
            "POST /pharmacy/staff/is_disabled", "GET /pharmacy/products", "GET /pharmacy/skus",
            "GET /pharmacy/sku/by_barcode", "GET /pharmacy/shopping_list/redeem",
            "GET /pharmacy/order/forced_to_use_coupons", "GET /pharmacy/order/doctor_coupons",
            "POST /pharmacy/order/pay", "GET /pharmacy/orders", "GET /pharmacy/order",
            "POST /medicine/offshelf", "POST /medicine/onshelf");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private HttpsServer https;
    private int tunnelPort;
    private String version;
    private JsonObject pages;

    // the store
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> pharmacies = new LinkedHashMap<>();
    private final List<JsonObject> staff = new ArrayList<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> skus = new LinkedHashMap<>();
    private final Map<String, JsonObject> stock = new HashMap<>();          // pharmacyID|skuID
    private final Map<String, JsonObject> combos = new LinkedHashMap<>();
    private final Map<String, JsonObject> shoppingLists = new HashMap<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private final Map<String, String> shortLinks = new HashMap<>();         // code -> doctorID
    private final Map<String, String> tickets = new HashMap<>();            // ticket -> userID
    private final Map<String, JsonObject> sections = new LinkedHashMap<>();
    private final List<JsonObject> topics = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();           // sid -> userID
    private final Map<String, String> tokens = new HashMap<>();             // token -> userID|useAs
    private final Map<String, String> rongTokens = new HashMap<>();         // userID -> token
    private final Map<String, String[]> codes = new HashMap<>();            // purpose|mobile -> {code, expiry}
    private final Map<String, String> lastCodes = new HashMap<>();          // mobile -> code
    private int nextId = 20001;
    private int nextOrderId = 1001;

    private static class StoredFile {
        String ext;
        byte[] bytes;
    }

    /** A reply with the error envelope, thrown from inside a route. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: the path and its parameters from the query string and the body. */
    private static class Req {
        String method;
        String path;
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> fileParts = new LinkedHashMap<>();
        String cookieSid;

        String get(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }
    }

    /** Starts the server once per JVM, points http.proxyHost/http.proxyPort at it, returns it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                StubServer s = new StubServer();
                s.seed(new File(System.getProperty("stub.seed", "stubs/server/seed.json")));
                InetAddress loopback = InetAddress.getLoopbackAddress();
                s.http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
                s.http.createContext("/", s);
                s.http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }
                }));
                s.http.start();
                s.startTls(loopback);
                instance = s;
                System.out.println("[stub server] listening on " + loopback.getHostAddress() + ":" + s.port());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(instance.tunnelPort));
        return instance;
    }

    /**
     * Serves the same routes over TLS with a fresh self-signed certificate for the API's hosts,
     * made by keytool, trusts it as this JVM's default for https, and opens the CONNECT proxy.
     */
    private void startTls(InetAddress loopback) throws Exception {
        File store = new File("target/stub-tls.p12");
        Files.deleteIfExists(store.toPath());
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7",
                "-dname", "CN=v1.pharmacy-api.example", "-ext", "SAN=dns:v1.pharmacy-api.example,dns:api.example",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubpass", "-keypass", "stubpass")
                .redirectErrorStream(true).redirectOutput(new File("target/stub-tls.log")).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed, see target/stub-tls.log");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "stubpass".toCharArray());
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stub", keys.getCertificate("stub"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());

        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        https.createContext("/", this);
        https.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "stub-server-tls")));
        https.start();
        final int tlsPort = https.getAddress().getPort();
        final ServerSocket proxy = new ServerSocket(0, 50, loopback);
        tunnelPort = proxy.getLocalPort();
        daemon(() -> {
            try {
                while (true) {
                    Socket client = proxy.accept();
                    daemon(() -> tunnel(client, new InetSocketAddress(loopback, tlsPort)), "stub-tunnel").start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, "stub-proxy").start();
    }

    /** One CONNECT: reads the request head, answers 200 and pipes both ways to the TLS server. */
    private static void tunnel(Socket client, InetSocketAddress tls) {
        try (Socket c = client; Socket server = new Socket(tls.getAddress(), tls.getPort())) {
            InputStream in = c.getInputStream();
            // The CONNECT request is read only to skip it: unlike a real proxy, every tunnel goes
            // to this server's TLS port, whatever host the request names.
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0) return;
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            c.getOutputStream().flush();
            Thread up = daemon(() -> pipe(in, server), "stub-tunnel");
            up.start();
            pipe(server.getInputStream(), c);
            up.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
                to.getOutputStream().flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last verification code issued for this mobile, or null. */
    public synchronized String codeFor(String mobile) {
        return lastCodes.get(mobile);
    }

    // ---------------------------------------------------------------- seed

    private void seed(File file) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        version = seed.get("version").getAsString();
        pages = seed.getAsJsonObject("pages");
        for (JsonElement e : seed.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            StoredFile sf = new StoredFile();
            sf.ext = f.get("ext").getAsString();
            sf.bytes = solidPng(Integer.parseInt(f.get("color").getAsString().substring(1), 16));
            files.put(f.get("id").getAsString(), sf);
        }
        for (JsonObject o : objects(seed, "users")) users.put(o.get("id").getAsString(), o);
        for (JsonObject o : objects(seed, "pharmacies")) pharmacies.put(o.get("id").getAsString(), o);
        staff.addAll(objects(seed, "staff"));
        for (JsonObject o : objects(seed, "products")) products.put(o.get("id").getAsString(), o);
        for (JsonObject o : objects(seed, "skus")) skus.put(o.get("id").getAsString(), o);
        for (JsonObject o : objects(seed, "stock")) {
            o.add("updateAt", o.get("createAt"));
            stock.put(o.get("pharmacyID").getAsString() + "|" + o.get("skuID").getAsString(), o);
        }
        for (JsonObject o : objects(seed, "combos")) combos.put(o.get("id").getAsString(), o);
        for (JsonObject o : objects(seed, "shoppingLists")) shoppingLists.put(o.get("token").getAsString(), o);
        coupons.addAll(objects(seed, "coupons"));
        for (JsonObject o : objects(seed, "shortLinks")) shortLinks.put(o.get("code").getAsString(), o.get("doctorID").getAsString());
        for (JsonObject o : objects(seed, "tickets")) tickets.put(o.get("ticket").getAsString(), o.get("userID").getAsString());
        for (JsonObject o : objects(seed, "sections")) sections.put(o.get("id").getAsString(), o);
        topics.addAll(objects(seed, "topics"));
    }

    private static List<JsonObject> objects(JsonObject seed, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    /**
     * A 48x48 PNG, one solid square of the colour on a light ground: the placeholder for every
     * seeded image, so that a round crop of it shows its edge on a blurred copy.
     */
    private static byte[] solidPng(int rgb) throws IOException {
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                int c = x >= 4 && x < size - 4 && y >= 4 && y < size - 4 ? rgb : 0xf5f5f5;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            synchronized (this) {
                if (req.method.equals("GET") && req.path.startsWith("/file/public/")) {
                    serveFile(ex, req.path.substring("/file/public/".length()));
                } else if (req.method.equals("GET") && pages.has(req.path)) {
                    send(ex, 200, "text/html; charset=utf-8", pages.get(req.path).getAsString().getBytes(StandardCharsets.UTF_8));
                } else {
                    try {
                        Object success = route(req, ex);
                        JsonObject body = new JsonObject();
                        if (success instanceof Redeemed) {
                            body.add("success", ((Redeemed) success).items);
                            body.add("meta", ((Redeemed) success).meta);
                        } else {
                            body.add("success", gson.toJsonTree(success));
                        }
                        sendJson(ex, 200, body);
                    } catch (Fail f) {
                        JsonObject error = new JsonObject();
                        error.addProperty("message", f.getMessage());
                        JsonObject body = new JsonObject();
                        body.add("error", error);
                        sendJson(ex, f.status, body);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        // a proxied request carries an absolute URI: only its path counts
        req.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]*)").matcher(cookie);
            if (m.find()) req.cookieSid = m.group(1);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        String delimiter = "--" + boundary;
        for (String part : text.split(Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                req.fileParts.put(fileName.group(1), bytes);
            } else {
                req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        int dot = name.lastIndexOf('.');
        StoredFile f = files.get(dot < 0 ? name : name.substring(0, dot));
        if (f == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            String ext = f.ext.toLowerCase();
            send(ex, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), f.bytes);
        }
    }

    // ---------------------------------------------------------------- routes

    private Object route(Req r, HttpExchange ex) {
        String p = r.path;
        if (p.startsWith("/shortener/")) return shortLink(p.substring("/shortener/".length()));
        switch (r.method + " " + p) {
            case "GET /environment/android/pharmacy/latest_version": return version;
            case "POST /account/mobile/signup/authentication_code/send": return sendCode(r, "signup");
            case "POST /account/mobile/password_reset/authentication_code/send": return sendCode(r, "reset");
            case "POST /account/mobile/signup": return signUp(r);
            case "POST /account/mobile/signin": return signIn(r, ex);
            case "POST /account/token/signin": return tokenSignIn(r, ex);
            case "POST /account/mobile/password_reset": return resetPassword(r);
            case "GET /sections": return new ArrayList<>(sections.values());
            case "GET /topics": return topics(r);
            default: break;
        }
        if (!SESSION_ROUTES.contains(r.method + " " + p)) throw new Fail(404, "接口不存在: " + r.method + " " + p);
        JsonObject user = sessionUser(r);
        switch (r.method + " " + p) {
            case "GET /account/token": return token(r, user);
            case "POST /account/mobile/update": return updateMobile(r, user);
            case "GET /user/session": return one("user", userView(user));
            case "POST /user/name/update": return updateName(r, user);
            case "POST /user/portrait_image/update": return updatePortrait(r, user);
            case "GET /rongcloud/token": return one("token", rongToken(user));
            case "POST /file/upload": return upload(r);
            case "GET /pharmacy/staff/workplaces": return workplaces(user);
            case "GET /pharmacy": return pharmacy(r, user);
            case "GET /pharmacy/has_application_ticket": return ticket(user);
            case "POST /pharmacy/create": return createPharmacy(r, user);
            case "POST /pharmacy/update_application": return updatePharmacy(r, user, true);
            case "POST /pharmacy/update": return updatePharmacy(r, user, false);
            case "GET /pharmacy/staffs": return staffs(r, user);
            case "POST /pharmacy/staff/bind": return bind(r, user);
            case "POST /pharmacy/staff/unbind": return unbind(r, user);
            case "POST /pharmacy/staff/is_disabled": return setDisabled(r, user);
            case "GET /pharmacy/products": return productsOf(r, user);
            case "GET /pharmacy/skus": return skusOf(r, user);
            case "GET /pharmacy/sku/by_barcode": return byBarcode(r, user);
            case "POST /medicine/offshelf": return shelve(r, user, false);
            case "POST /medicine/onshelf": return shelve(r, user, true);
            case "GET /pharmacy/shopping_list/redeem": return redeem(r, user);
            case "GET /pharmacy/order/forced_to_use_coupons": return memberCoupons(r);
            case "GET /pharmacy/order/doctor_coupons": return doctorCoupons(r, user);
            case "POST /pharmacy/order/pay": return pay(r, user);
            case "GET /pharmacy/orders": return ordersOf(r, user);
            case "GET /pharmacy/order": return order(r, user);
            default: throw new IllegalStateException(p);
        }
    }

    // ---- accounts

    private JsonObject sessionUser(Req r) {
        String userID = r.cookieSid == null ? null : sessions.get(r.cookieSid);
        if (userID == null) throw new Fail(401, "未登录");
        return users.get(userID);
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) if (u.get("mobile").getAsString().equals(mobile)) return u;
        return null;
    }

    private static String need(Req r, String name, String message) {
        String v = r.get(name);
        if (v == null) throw new Fail(200, message);
        return v;
    }

    private Object sendCode(Req r, String purpose) {
        String mobile = need(r, "mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Fail(200, "手机号格式不对");
        boolean registered = userByMobile(mobile) != null;
        if (purpose.equals("signup") && registered) throw new Fail(200, "该手机号已注册");
        if (purpose.equals("reset") && !registered) throw new Fail(200, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + "|" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        lastCodes.put(mobile, code);
        System.out.println("[stub server] verification code for " + mobile + ": " + code);
        return true;
    }

    /** Checks and uses up a code issued for this mobile and purpose. */
    private void useCode(String purpose, String mobile, String code) {
        String[] issued = codes.get(purpose + "|" + mobile);
        if (issued == null || code == null || !issued[0].equals(code) || Long.parseLong(issued[1]) < System.currentTimeMillis()) {
            throw new Fail(200, "验证码错误或已过期");
        }
        codes.remove(purpose + "|" + mobile);
    }

    private Object signUp(Req r) {
        String mobile = need(r, "mobile", "请输入手机号");
        String password = need(r, "password", "请输入密码");
        if (userByMobile(mobile) != null) throw new Fail(200, "该手机号已注册");
        useCode("signup", mobile, r.get("authentication_code"));
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(nextId++));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("name", mobile);
        u.add("portraitImage", null);
        u.add("createAt", now());
        users.put(u.get("id").getAsString(), u);
        return u.get("id").getAsString();
    }

    private String openSession(HttpExchange ex, JsonObject user) {
        String sid = randomHex();
        sessions.put(sid, user.get("id").getAsString());
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/; HttpOnly");
        return user.get("id").getAsString();
    }

    private Object signIn(Req r, HttpExchange ex) {
        JsonObject user = userByMobile(need(r, "mobile", "请输入手机号"));
        if (user == null || !user.get("password").getAsString().equals(r.get("password"))) {
            throw new Fail(200, "手机号或密码错误");
        }
        return openSession(ex, user);
    }

    private Object token(Req r, JsonObject user) {
        String key = user.get("id").getAsString() + "|" + need(r, "useAs", "缺少useAs");
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(key)) return e.getKey();
        String token = randomHex();
        tokens.put(token, key);
        return token;
    }

    private Object tokenSignIn(Req r, HttpExchange ex) {
        String key = r.get("userID") + "|" + r.get("useAs");
        String token = r.get("token");
        if (token == null || !key.equals(tokens.get(token))) throw new Fail(200, "登录已失效，请重新登录");
        return openSession(ex, users.get(r.get("userID")));
    }

    private Object resetPassword(Req r) {
        String mobile = need(r, "mobile", "请输入手机号");
        String password = need(r, "password", "请输入新密码");
        JsonObject user = userByMobile(mobile);
        if (user == null) throw new Fail(200, "该手机号未注册");
        useCode("reset", mobile, r.get("authentication_code"));
        user.addProperty("password", password);
        return true;
    }

    private Object updateMobile(Req r, JsonObject user) {
        String mobile = need(r, "mobile", "请输入新手机号");
        if (!user.get("password").getAsString().equals(r.get("password"))) throw new Fail(200, "密码错误");
        if (userByMobile(mobile) != null) throw new Fail(200, "该手机号已注册");
        useCode("signup", mobile, r.get("authentication_code"));
        user.addProperty("mobile", mobile);
        return true;
    }

    private Object updateName(Req r, JsonObject user) {
        user.addProperty("name", need(r, "name", "请输入昵称"));
        return true;
    }

    private Object updatePortrait(Req r, JsonObject user) {
        String id = need(r, "portraitImageID", "缺少头像");
        if (!files.containsKey(id)) throw new Fail(200, "头像文件不存在");
        user.add("portraitImage", image(id, r.get("portraitImageEXT") == null ? files.get(id).ext : r.get("portraitImageEXT")));
        return true;
    }

    private String rongToken(JsonObject user) {
        String id = user.get("id").getAsString();
        if (!rongTokens.containsKey(id)) rongTokens.put(id, "rong-" + id + "-" + randomHex().substring(0, 12));
        return rongTokens.get(id);
    }

    private Object upload(Req r) {
        if (r.fileParts.isEmpty()) throw new Fail(200, "没有上传文件");
        Map.Entry<String, byte[]> part = r.fileParts.entrySet().iterator().next();
        String ext = r.get("extension");
        if (ext == null && part.getKey().contains(".")) ext = part.getKey().substring(part.getKey().lastIndexOf('.') + 1);
        StoredFile f = new StoredFile();
        f.ext = ext == null ? "jpg" : ext;
        f.bytes = part.getValue();
        String id = "f" + randomHex().substring(0, 16);
        files.put(id, f);
        return image(id, f.ext);
    }

    private JsonObject userView(JsonObject u) {
        JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        o.add("name", u.get("name"));
        o.add("mobile", u.get("mobile"));
        o.add("portraitImage", u.get("portraitImage"));
        return o;
    }

    // ---- pharmacies

    private JsonObject membership(String pharmacyID, String userID) {
        for (JsonObject s : staff) {
            if (s.get("pharmacyID").getAsString().equals(pharmacyID) && s.get("userID").getAsString().equals(userID)) return s;
        }
        return null;
    }

    /** The pharmacy, if the user is its active staff (or its manager, when asked). */
    private JsonObject pharmacyFor(String pharmacyID, JsonObject user, boolean manager) {
        JsonObject ph = pharmacyID == null ? null : pharmacies.get(pharmacyID);
        if (ph == null) throw new Fail(200, "药房不存在");
        JsonObject m = membership(pharmacyID, user.get("id").getAsString());
        if (m == null || m.get("isDisabled").getAsBoolean()) throw new Fail(200, "您不是该药房的店员");
        if (manager && !m.get("manager").getAsBoolean()) throw new Fail(200, "只有店长可以操作");
        return ph;
    }

    private Object workplaces(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : staff) {
            if (s.get("userID").getAsString().equals(user.get("id").getAsString()) && !s.get("isDisabled").getAsBoolean()) {
                JsonObject w = new JsonObject();
                w.add("staff", s);
                w.add("pharmacy", pharmacies.get(s.get("pharmacyID").getAsString()));
                list.add(w);
            }
        }
        return list;
    }

    private Object pharmacy(Req r, JsonObject user) {
        String id = r.get("pharmacyID") != null ? r.get("pharmacyID") : r.get("id");
        JsonObject ph = pharmacyFor(id, user, false).deepCopy();
        int orderCount = 0;
        List<String> members = new ArrayList<>();
        for (JsonObject o : orders) {
            if (!o.get("pharmacyID").getAsString().equals(id)) continue;
            orderCount++;
            if (!o.get("customer").isJsonNull() && !members.contains(o.getAsJsonObject("customer").get("id").getAsString())) {
                members.add(o.getAsJsonObject("customer").get("id").getAsString());
            }
        }
        int staffCount = 0;
        for (JsonObject s : staff) if (s.get("pharmacyID").getAsString().equals(id) && !s.get("isDisabled").getAsBoolean()) staffCount++;
        ph.addProperty("orderCount", String.valueOf(orderCount));
        ph.addProperty("memberCount", String.valueOf(members.size()));
        ph.addProperty("staffCount", String.valueOf(staffCount));
        return ph;
    }

    private Object ticket(JsonObject user) {
        for (Map.Entry<String, String> e : tickets.entrySet()) {
            if (e.getValue().equals(user.get("id").getAsString())) return e.getKey();
        }
        throw new Fail(200, "没有药房申请码");
    }

    private static JsonArray timeOfDay(String text) {
        Matcher m = Pattern.compile("\\d+").matcher(text == null ? "" : text);
        List<Integer> parts = new ArrayList<>();
        while (m.find()) parts.add(Integer.parseInt(m.group()));
        if (parts.size() != 2 || parts.get(0) > 23 || parts.get(1) > 59) throw new Fail(200, "营业时间格式不对");
        JsonArray a = new JsonArray();
        a.add(parts.get(0));
        a.add(parts.get(1));
        return a;
    }

    /** Copies the form's fields that are present onto the pharmacy. */
    private void applyForm(Req r, JsonObject ph, String... names) {
        for (String name : names) {
            String v = r.get(name);
            if (v == null) continue;
            if (name.endsWith("Time")) ph.add(name, timeOfDay(v));
            else ph.addProperty(name, v);
        }
        String logo = r.get("logo.id");
        if (logo != null) {
            if (!files.containsKey(logo)) throw new Fail(200, "药房图标不存在");
            ph.add("logo", image(logo, r.get("logo.ext") == null ? files.get(logo).ext : r.get("logo.ext")));
        }
    }

    private Object createPharmacy(Req r, JsonObject user) {
        String ticket = need(r, "ticket", "缺少药房申请码");
        if (!user.get("id").getAsString().equals(tickets.get(ticket))) throw new Fail(200, "药房申请码无效");
        need(r, "name", "请输入药房名称");
        need(r, "address", "请输入药房地址");
        JsonObject ph = new JsonObject();
        ph.addProperty("id", "p" + nextId++);
        ph.add("logo", image("logo_default", "png"));
        ph.add("openTime", timeOfDay(r.get("openTime")));
        ph.add("closeTime", timeOfDay(r.get("closeTime")));
        applyForm(r, ph, "name", "region", "address", "longitude", "latitude");
        ph.addProperty("disable", true);     // under review until the back office approves it
        pharmacies.put(ph.get("id").getAsString(), ph);
        tickets.remove(ticket);
        JsonObject m = new JsonObject();
        m.add("pharmacyID", ph.get("id"));
        m.add("userID", user.get("id"));
        m.addProperty("manager", true);
        m.addProperty("isDisabled", false);
        m.add("createTime", now());
        staff.add(m);
        return ph;
    }

    private Object updatePharmacy(Req r, JsonObject user, boolean application) {
        JsonObject ph = pharmacyFor(r.get("pharmacyID"), user, true);
        boolean underReview = ph.get("disable").getAsBoolean();
        if (application && !underReview) throw new Fail(200, "药房已审核通过");
        if (!application && underReview) throw new Fail(200, "药房正在审核中");
        if (application) applyForm(r, ph, "name", "region", "address", "longitude", "latitude", "openTime", "closeTime");
        else applyForm(r, ph, "openTime", "closeTime");
        return ph;
    }

    // ---- staff

    private JsonObject person(JsonObject u, JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("id", u.get("id"));
        o.add("userID", u.get("id"));
        o.add("name", u.get("name"));
        o.add("mobile", u.get("mobile"));
        o.add("portrait", u.get("portraitImage"));
        o.add("createTime", m == null ? u.get("createAt") : m.get("createTime"));
        boolean disabled = m != null && m.get("isDisabled").getAsBoolean();
        o.addProperty("disabled", disabled);
        o.addProperty("isDisabled", disabled);
        o.addProperty("manager", m != null && m.get("manager").getAsBoolean());
        return o;
    }

    private boolean hasMembership(String userID) {
        for (JsonObject s : staff) if (s.get("userID").getAsString().equals(userID)) return true;
        return false;
    }

    private Object staffs(Req r, JsonObject user) {
        String pharmacyID = r.get("pharmacyID");
        pharmacyFor(pharmacyID, user, true);
        String text = r.get("text");
        String isDisabled = r.get("isDisabled");
        boolean onDuty = !"false".equals(r.get("isOnDuty"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            JsonObject m = membership(pharmacyID, u.get("id").getAsString());
            if (onDuty ? m == null : hasMembership(u.get("id").getAsString())) continue;
            if (m != null && isDisabled != null && m.get("isDisabled").getAsBoolean() != Boolean.parseBoolean(isDisabled)) continue;
            if (text != null && !u.get("name").getAsString().contains(text) && !u.get("mobile").getAsString().contains(text)) continue;
            list.add(person(u, m));
        }
        return page(list, r);
    }

    /** The member of the manager's pharmacy named by the request, but never the manager. */
    private JsonObject staffMember(Req r, JsonObject user, String idName) {
        pharmacyFor(r.get("pharmacyID"), user, true);
        JsonObject m = membership(r.get("pharmacyID"), need(r, idName, "缺少店员"));
        if (m == null) throw new Fail(200, "该用户不是本店店员");
        if (m.get("manager").getAsBoolean()) throw new Fail(200, "不能操作店长");
        return m;
    }

    private Object bind(Req r, JsonObject user) {
        pharmacyFor(r.get("pharmacyID"), user, true);
        String userID = need(r, "userID", "缺少用户");
        if (!users.containsKey(userID)) throw new Fail(200, "用户不存在");
        if (hasMembership(userID)) throw new Fail(200, "对方已经被药店绑定");
        JsonObject m = new JsonObject();
        m.addProperty("pharmacyID", r.get("pharmacyID"));
        m.addProperty("userID", userID);
        m.addProperty("manager", false);
        m.addProperty("isDisabled", false);
        m.add("createTime", now());
        staff.add(m);
        return true;
    }

    private Object unbind(Req r, JsonObject user) {
        staff.remove(staffMember(r, user, "userID"));
        return true;
    }

    private Object setDisabled(Req r, JsonObject user) {
        staffMember(r, user, "staffID").addProperty("isDisabled", Boolean.parseBoolean(need(r, "isDisabled", "缺少isDisabled")));
        return true;
    }

    // ---- products and stock

    private JsonObject stockOf(String pharmacyID, String skuID) {
        return stock.get(pharmacyID + "|" + skuID);
    }

    private static boolean sellable(JsonObject st) {
        return st != null && st.get("onShelf").getAsBoolean() && st.get("inventory").getAsInt() > 0;
    }

    /** A catalogue SKU merged with this pharmacy's stock of it. */
    private JsonObject skuView(JsonObject sku, String pharmacyID) {
        JsonObject st = stockOf(pharmacyID, sku.get("id").getAsString());
        JsonObject o = sku.deepCopy();
        o.addProperty("type", "sku");
        o.addProperty("productName", products.get(sku.get("productID").getAsString()).get("name").getAsString());
        o.addProperty("pharmacyID", pharmacyID);
        o.addProperty("salesPrice", st == null ? sku.get("salesPrice").getAsString() : st.get("salesPrice").getAsString());
        o.addProperty("inventory", st == null ? "0" : st.get("inventory").getAsString());
        o.addProperty("threshold", st == null ? "0" : st.get("threshold").getAsString());
        o.addProperty("salesVolume", st == null ? "0" : st.get("salesVolume").getAsString());
        o.addProperty("onShelf", st != null && st.get("onShelf").getAsBoolean());
        o.addProperty("inStock", st != null && st.get("inventory").getAsInt() > 0);
        if (st != null) {
            o.add("createAt", st.get("createAt"));
            o.add("updateAt", st.get("updateAt"));
        }
        return o;
    }

    private Object productsOf(Req r, JsonObject user) {
        String pharmacyID = r.get("pharmacyID");
        pharmacyFor(pharmacyID, user, false);
        boolean inStock = "true".equals(r.get("isInStock"));
        String text = r.get("text");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pr : products.values()) {
            if (text != null && !pr.get("name").getAsString().contains(text) && !pr.get("brandName").getAsString().contains(text)) continue;
            Double min = null, max = null;
            for (JsonObject sku : skus.values()) {
                if (!sku.get("productID").equals(pr.get("id"))) continue;
                JsonObject st = stockOf(pharmacyID, sku.get("id").getAsString());
                if (inStock && !sellable(st)) continue;
                double price = Double.parseDouble(st == null ? sku.get("salesPrice").getAsString() : st.get("salesPrice").getAsString());
                min = min == null ? price : Math.min(min, price);
                max = max == null ? price : Math.max(max, price);
            }
            if (min == null) continue;
            JsonObject o = pr.deepCopy();
            o.addProperty("minSalesPrice", money(min));
            o.addProperty("maxSalesPrice", money(max));
            list.add(o);
        }
        return page(list, r);
    }

    private Object skusOf(Req r, JsonObject user) {
        String pharmacyID = r.get("pharmacyID");
        pharmacyFor(pharmacyID, user, false);
        String productID = r.get("productID");
        boolean inStock = "true".equals(r.get("isInStock"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sku : skus.values()) {
            if (productID != null && !sku.get("productID").getAsString().equals(productID)) continue;
            if (inStock && !sellable(stockOf(pharmacyID, sku.get("id").getAsString()))) continue;
            list.add(skuView(sku, pharmacyID));
        }
        return list;
    }

    private static String specText(JsonObject sku) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : sku.getAsJsonArray("specs")) {
            if (b.length() > 0) b.append(';');
            b.append(e.getAsJsonObject().get("value").getAsString());
        }
        return b.toString();
    }

    private Object byBarcode(Req r, JsonObject user) {
        String pharmacyID = r.get("pharmacyID");
        pharmacyFor(pharmacyID, user, false);
        String barCode = need(r, "barCode", "缺少条形码");
        for (JsonObject sku : skus.values()) {
            if (!sku.get("barCode").getAsString().equals(barCode)) continue;
            JsonObject st = stockOf(pharmacyID, sku.get("id").getAsString());
            if (st == null || ("true".equals(r.get("isInStock")) && !sellable(st))) return null;
            JsonObject o = skuView(sku, pharmacyID);
            o.add("skuName", sku.get("name"));
            o.addProperty("spec", specText(sku));
            JsonObject image = sku.get("image").isJsonNull() ? new JsonObject() : sku.getAsJsonObject("image");
            o.add("imageId", image.get("id"));
            o.add("imageEXT", image.get("ext"));
            o.addProperty("isOnshelf", String.valueOf(st.get("onShelf").getAsBoolean()));
            return o;
        }
        return null;
    }

    /** Puts a SKU this pharmacy stocks on or off its shelf. */
    private Object shelve(Req r, JsonObject user, boolean onShelf) {
        pharmacyFor(r.get("pharmacyID"), user, false);
        JsonObject st = stockOf(r.get("pharmacyID"), need(r, "skuID", "缺少SKU"));
        if (st == null) throw new Fail(200, "药房没有这个SKU");
        st.addProperty("onShelf", onShelf);
        return null;
    }

    /** The shopping list's items with this pharmacy's prices, and the member beside them. */
    private static class Redeemed {
        JsonArray items = new JsonArray();
        JsonObject meta = new JsonObject();
    }

    private Object redeem(Req r, JsonObject user) {
        String pharmacyID = r.get("pharmacyID");
        pharmacyFor(pharmacyID, user, false);
        JsonObject list = shoppingLists.get(need(r, "token", "缺少购物清单"));
        if (list == null || list.has("redeemed")) throw new Fail(200, "购物清单已失效");
        Redeemed out = new Redeemed();
        for (JsonElement e : list.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject view = itemView(item.get("type").getAsString(), item.get("id").getAsString(), pharmacyID, false);
            if (view == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("quantity", item.get("quantity").getAsInt());
            row.add("item", view);
            out.items.add(row);
        }
        list.addProperty("redeemed", true);
        out.meta.add("member_id", list.get("memberID"));
        return out;
    }

    /** A sku or combo as this pharmacy sells it, or null when it does not; parts carry comboPrice. */
    private JsonObject itemView(String type, String id, String pharmacyID, boolean soldOutToo) {
        if (type.equals("sku")) {
            JsonObject sku = skus.get(id);
            if (sku == null || !(soldOutToo ? stockOf(pharmacyID, id) != null : sellable(stockOf(pharmacyID, id)))) return null;
            return skuView(sku, pharmacyID);
        }
        JsonObject combo = combos.get(id);
        if (!type.equals("combo") || combo == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("type", "combo");
        o.add("id", combo.get("id"));
        o.add("name", combo.get("name"));
        o.add("salesPrice", combo.get("salesPrice"));
        JsonArray parts = new JsonArray();
        for (JsonElement e : combo.getAsJsonArray("parts")) {
            JsonObject part = e.getAsJsonObject();
            JsonObject sku = itemView("sku", part.get("skuID").getAsString(), pharmacyID, soldOutToo);
            if (sku == null) return null;
            sku.add("comboPrice", part.get("comboPrice"));
            parts.add(sku);
        }
        o.add("skus", parts);
        return o;
    }

    /** items[N].type/id/quantity, grouped by N in any order and with gaps. */
    private static List<String[]> items(Req r) {
        Map<Integer, String[]> byIndex = new TreeMap<>();
        Pattern key = Pattern.compile("items\\[(\\d+)\\]\\.(type|id|quantity)");
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            Matcher m = key.matcher(e.getKey());
            if (!m.matches()) continue;
            String[] item = byIndex.get(Integer.parseInt(m.group(1)));
            if (item == null) byIndex.put(Integer.parseInt(m.group(1)), item = new String[]{null, null, "1"});
            item[m.group(2).equals("type") ? 0 : m.group(2).equals("id") ? 1 : 2] = e.getValue();
        }
        return new ArrayList<>(byIndex.values());
    }

    /** Coupons (member's unused ones, or a doctor's) for products sold as single skus among the items. */
    private List<JsonObject> couponsFor(String owner, String ownerID, List<String[]> items) {
        List<String> productIDs = new ArrayList<>();
        for (String[] item : items) {
            if ("sku".equals(item[0]) && skus.containsKey(item[1])) productIDs.add(skus.get(item[1]).get("productID").getAsString());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : coupons) {
            if (c.has(owner) && c.get(owner).getAsString().equals(ownerID) && !c.has("used")
                    && "product".equals(c.get("module").getAsString()) && productIDs.contains(c.get("moduleID").getAsString())) {
                list.add(c);
            }
        }
        return list;
    }

    private Object memberCoupons(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : couponsFor("memberID", need(r, "memberID", "缺少会员"), items(r))) {
            JsonObject o = c.deepCopy();
            o.remove("memberID");
            list.add(o);
        }
        return list;
    }

    private Object doctorCoupons(Req r, JsonObject user) {
        pharmacyFor(r.get("pharmacyID"), user, false);
        String doctorID = need(r, "doctorID", "缺少医生");
        if (!users.containsKey(doctorID)) throw new Fail(200, "医生不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : couponsFor("doctorID", doctorID, items(r))) {
            JsonObject o = c.deepCopy();
            JsonObject module = new JsonObject();
            module.add("module", c.get("module"));
            module.add("moduleID", c.get("moduleID"));
            o.add("module", module);
            o.remove("moduleID");
            list.add(o);
        }
        return list;
    }

    private static int discount(List<JsonObject> coupons, List<String[]> items, Map<String, JsonObject> skus) {
        int total = 0;
        for (JsonObject c : coupons) {
            for (String[] item : items) {
                if ("sku".equals(item[0]) && "each_item".equals(c.get("deductionRule").getAsString())
                        && skus.get(item[1]).get("productID").getAsString().equals(c.get("moduleID").getAsString())) {
                    total += Integer.parseInt(item[2]) * c.get("value").getAsInt();
                }
            }
        }
        return total;
    }

    private Object pay(Req r, JsonObject user) {
        String pharmacyID = r.get("pharmacyID");
        pharmacyFor(pharmacyID, user, false);
        List<String[]> items = items(r);
        if (items.isEmpty()) throw new Fail(200, "订单没有商品");
        // check every line against the stock before taking anything off it
        Map<String, Integer> take = new LinkedHashMap<>();
        JsonArray snapshot = new JsonArray();
        double subtotal = 0;
        for (String[] item : items) {
            int quantity;
            try {
                quantity = Integer.parseInt(item[2]);
            } catch (NumberFormatException e) {
                throw new Fail(200, "数量不对");
            }
            JsonObject view = item[0] == null || item[1] == null ? null : itemView(item[0], item[1], pharmacyID, true);
            if (view == null || quantity <= 0) throw new Fail(200, "本店没有该商品");
            JsonArray parts = new JsonArray();
            if (view.has("skus")) parts = view.getAsJsonArray("skus");
            else parts.add(view);
            for (JsonElement e : parts) {
                String skuID = e.getAsJsonObject().get("id").getAsString();
                Integer before = take.get(skuID);
                take.put(skuID, (before == null ? 0 : before) + quantity);
                JsonObject st = stockOf(pharmacyID, skuID);
                if (!st.get("onShelf").getAsBoolean() || st.get("inventory").getAsInt() < take.get(skuID)) {
                    throw new Fail(200, e.getAsJsonObject().get("name").getAsString() + " 库存不足");
                }
            }
            subtotal += quantity * Double.parseDouble(view.get("salesPrice").getAsString());
            JsonObject line = new JsonObject();
            line.addProperty("quantity", quantity);
            line.add("item", view);
            snapshot.add(line);
        }
        String memberID = r.get("memberID");
        String doctorID = r.get("doctorID");
        List<JsonObject> used = memberID == null ? new ArrayList<JsonObject>() : couponsFor("memberID", memberID, items);
        int off = discount(used, items, skus);
        if (doctorID != null) off += discount(couponsFor("doctorID", doctorID, items), items, skus);
        double payment;
        try {
            payment = Double.parseDouble(need(r, "payment", "缺少支付金额"));
        } catch (NumberFormatException e) {
            throw new Fail(200, "支付金额不对");
        }
        if (Math.abs(subtotal - off - payment) > 0.01) throw new Fail(200, "支付金额不符，应付 " + money(subtotal - off));
        for (Map.Entry<String, Integer> e : take.entrySet()) {
            JsonObject st = stockOf(pharmacyID, e.getKey());
            st.addProperty("inventory", st.get("inventory").getAsInt() - e.getValue());
            st.addProperty("salesVolume", st.get("salesVolume").getAsInt() + e.getValue());
            st.add("updateAt", now());
        }
        for (JsonObject c : used) c.addProperty("used", true);
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(nextOrderId++));
        order.addProperty("pharmacyID", pharmacyID);
        order.addProperty("payment", money(payment));
        order.addProperty("couponDiscount", money(off));
        order.add("createAt", now());
        order.add("staff", userView(user));
        order.add("customer", memberID == null || !users.containsKey(memberID) ? null : userView(users.get(memberID)));
        order.addProperty("doctorID", doctorID);
        order.add("items", snapshot);
        orders.add(order);
        return one("id", order.get("id").getAsString());
    }

    private Object ordersOf(Req r, JsonObject user) {
        String pharmacyID = r.get("pharmacyID");
        pharmacyFor(pharmacyID, user, false);
        LocalDateTime after = r.get("afterCreateAt") == null ? null : LocalDateTime.parse(r.get("afterCreateAt"));
        LocalDateTime before = r.get("beforeCreateAt") == null ? null : LocalDateTime.parse(r.get("beforeCreateAt"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            JsonArray c = o.getAsJsonArray("createAt");
            LocalDateTime at = LocalDateTime.of(c.get(0).getAsInt(), c.get(1).getAsInt(), c.get(2).getAsInt(),
                    c.get(3).getAsInt(), c.get(4).getAsInt(), c.get(5).getAsInt());
            if (!o.get("pharmacyID").getAsString().equals(pharmacyID)) continue;
            if ((after != null && !at.isAfter(after)) || (before != null && !at.isBefore(before))) continue;
            list.add(o);
        }
        return page(list, r);
    }

    private Object order(Req r, JsonObject user) {
        pharmacyFor(r.get("pharmacyID"), user, false);
        for (JsonObject o : orders) {
            if (o.get("id").getAsString().equals(r.get("orderID")) && o.get("pharmacyID").getAsString().equals(r.get("pharmacyID"))) return o;
        }
        throw new Fail(200, "订单不存在");
    }

    // ---- knowledge base, short links

    private Object topics(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics) {
            if (r.get("sectionID") == null || t.get("sectionID").getAsString().equals(r.get("sectionID"))) list.add(t);
        }
        return page(list, r);
    }

    private Object shortLink(String code) {
        String doctorID = shortLinks.get(code);
        if (doctorID == null) throw new Fail(200, "链接不存在");
        return "http://v1.shop.example/doctor?id=" + doctorID + "&from=" + code;
    }

    // ---- helpers

    private Map<String, Object> page(List<JsonObject> list, Req r) {
        int drop = r.get("drop") == null ? 0 : Integer.parseInt(r.get("drop"));
        int take = r.get("take") == null ? 10 : Integer.parseInt(r.get("take"));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("count", list.size());
        page.put("list", list.subList(Math.min(drop, list.size()), Math.min(drop + take, list.size())));
        return page;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put(key, value);
        return o;
    }

    private static JsonObject image(String id, String ext) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("ext", ext);
        return o;
    }

    private static JsonArray now() {
        LocalDateTime t = LocalDateTime.now();
        JsonArray a = new JsonArray();
        for (int v : new int[]{t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond()}) a.add(v);
        return a;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private String randomHex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
