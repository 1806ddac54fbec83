// Stand-in for the app's backend (api.update-service.example/app/...) and the framework's crash log server: an in-memory HTTP server reached through the JVM's http proxy settings.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers the requests of com.zenroro.yy's jobs with the envelope {"code","message","data"} read by Response_Comm.
 * Seed data: stubs/apiserver/seed.json. SMS codes are not sent: {@link #lastCode} exposes them. Payment is billing:
 * recharge orders stay "NO_PAY" unless a test calls {@link #markPaid}.
 */
public class ApiServer {
    public static final String BASE = "http://api.update-service.example/app/";
    private static final String[] PATHS = {"userLogin/send/code", "userLogin/post/register", "userLogin/delete", "baseInfo",
            "auth", "fileUpload", "getVipInfo", "signIn", "bankCard/add/BankCard", "bankCard/default", "bankCard/selectionConfig",
            "get/banner", "home/config", "product/search", "product/detail", "product/loan", "order/confirm", "order/pre",
            "order/select", "agreement/url", "subordinateUser", "version/update", "getBankText", "get/income", "recharge/query",
            "get/paymentType", "unifiedOrder", "create/withdrawsCash", "get/withdrawsCash"};

    static class User {
        String userId, mobile, inviterId, addTime, lastSignDay;
        double balance;
        Map<String, Object> card;
        final List<Map<String, Object>> orders = new ArrayList<>(), withdrawals = new ArrayList<>(), incomes = new ArrayList<>();
    }

    static class Req {
        String token, fileName, appVersion, range;
        byte[] file;
        Map<String, String> p = new HashMap<>();
        String get(String k) { String v = p.get(k); return v == null ? "" : v; }
        int num(String k) { try { return (int) Double.parseDouble(get(k)); } catch (NumberFormatException e) { return 0; } }
    }

    static class Raw {
        final int status; final String type; final byte[] body;
        String contentRange;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, String> md5Paths = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    private final Map<String, Map<String, Object>> recharges = new LinkedHashMap<>();
    private final Map<String, Integer> applyCounts = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> crashLogs = new ArrayList<>();
    private final Random random = new Random();
    private int seq = 1000;

    private ApiServer(int port) throws IOException {
        seed = loadSeed();
        for (String p : PATHS) { String h = md5(p); md5Paths.put(h, p); }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "apiserver"); t.setDaemon(true); return t; }));
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("apiserver: cannot start on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    // ---- for tests ----
    public synchronized String lastCode(String mobile) { return codes.get(mobile); }

    public synchronized String tokenOf(String mobile) {
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(mobile)) return e.getKey();
        return null;
    }

    public synchronized void setBalance(String mobile, double balance) { users.get(mobile).balance = balance; }

    public synchronized double balanceOf(String mobile) { return users.get(mobile).balance; }

    /** Billing stand-in: only a test's own call pays an order; it credits the recharge to the user. */
    public synchronized void markPaid(String orderId) {
        Map<String, Object> o = recharges.get(orderId);
        if (o == null || "SUCCESS".equals(o.get("status"))) return;
        o.put("status", "SUCCESS");
        users.get((String) o.get("mobile")).balance += ((Number) o.get("amount")).doubleValue();
    }

    /** The payment type get/paymentType answers: 1 lets the user choose a channel, any other goes to the H5 pay page. */
    public synchronized void setPaymentType(int type) { seed.getAsJsonObject("payment").addProperty("paymentType", type); }

    public synchronized List<String> crashLogs() { return new ArrayList<>(crashLogs); }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = read(ex);
            synchronized (this) { out = route(ex.getRequestURI().getRawPath(), r); }
        } catch (Exception e) {
            e.printStackTrace();
            out = err(500, "server error: " + e);
        }
        String json = out instanceof Raw ? null : gson.toJson(out);
        if (json != null && sealed(ex)) json = gson.toJson(Collections.singletonMap("result", aes(Cipher.ENCRYPT_MODE, json)));
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        if (raw.contentRange != null) ex.getResponseHeaders().set("Content-Range", raw.contentRange);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.token = ex.getRequestHeaders().getFirst("token");
        r.appVersion = ex.getRequestHeaders().getFirst("android_version");
        r.range = ex.getRequestHeaders().getFirst("Range");
        parseQuery(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) return r;
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json(text, r.p);
            } else {
                parseQuery(text, r.p);
            }
        }
        if (sealed(ex) && r.p.containsKey("data")) json(aes(Cipher.DECRYPT_MODE, r.p.remove("data")), r.p);
        return r;
    }

    private static void json(String text, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
            if (!e.getValue().isJsonNull()) into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
    }

    /** The app's encrypted mode (BuildConfig.childUrlIsMd5): paths api/MD5(path), parameters in "data", answers as {"result"}. */
    private static boolean sealed(HttpExchange ex) { return ex.getRequestURI().getRawPath().startsWith("/app/api/"); }

    /** The app's AES setting (utils.net.AES): AES/ECB/PKCS5Padding, key from the same system property, Base64 text. */
    private static String aes(int mode, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(System.getProperty("afiyframe.aes.key").getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("apiserver: AES failed", e);
        }
    }

    /** GET parameters arrive url-encoded; a value that does not decode is kept as it came. */
    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try { v = URLDecoder.decode(v, "UTF-8"); } catch (Exception ignored) { }
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                r.fileName = file.group(1);
                r.file = data.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                r.p.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private Object route(String path, Req r) {
        if (path.endsWith("/LogManage/submitLog")) {
            crashLogs.add(r.get("log_contents"));
            System.out.println("[apiserver] crash log received (" + r.get("phone_model") + ")");
            return ok(null);
        }
        if (path.endsWith("/Resource/uploadFile")) return okUpload(r);
        if (!path.startsWith("/app/")) return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        String name = path.substring(5);
        if (name.startsWith("api/") && md5Paths.containsKey(name.substring(4).toLowerCase())) name = md5Paths.get(name.substring(4).toLowerCase());
        if (name.startsWith("img/")) return new Raw(200, "image/png", png(name));
        if (name.startsWith("files/")) return files.containsKey(name) ? new Raw(200, "image/" + ext(name), files.get(name)) : new Raw(404, "text/plain", new byte[0]);
        if (name.startsWith("download/")) return ranged(apk(name), r.range);
        if (name.startsWith("page/")) return page(name);
        if (name.equals("pay/page")) return payPage(r.get("orderId"));
        switch (name) {
            case "userLogin/send/code": return sendCode(r);
            case "userLogin/post/register": return login(r);
            case "userLogin/delete": tokens.remove(r.token); return ok(null);
            case "get/banner": return home();
            case "home/config": return ok(seed.get("homeConfig"));
            case "product/search": return search(r);
            case "product/detail": return detail(r);
            case "product/loan": return loan(r);
            case "agreement/url": return ok(BASE + "page/agreement.html");
            case "bankCard/selectionConfig": return ok(seed.get("banks"));
            case "version/update": return version(r);
            case "get/paymentType": return ok(seed.get("payment"));
        }
        if (!Arrays.asList(PATHS).contains(name)) return notFound(name);
        User u = tokens.containsKey(r.token) ? users.get(tokens.get(r.token)) : null;
        if (u == null) return err(40001, "Login timeout, silakan masuk lagi");
        settle(u);
        switch (name) {
            case "baseInfo": return ok(userInfo(u));
            case "auth": return auth(r);
            case "fileUpload": return upload(r);
            case "getVipInfo": return vipInfo(u);
            case "signIn": return signIn(u);
            case "bankCard/add/BankCard": return addCard(u, r);
            case "bankCard/default": return ok(u.card);
            case "order/confirm": return order(u, r, true);
            case "order/pre": return order(u, r, false);
            case "order/select": return orders(u, r);
            case "subordinateUser": return team(u, r);
            case "getBankText": return bankText(u, r);
            case "get/income": return ok(page(u.incomes, r));
            case "recharge/query": return rechargeQuery(u, r);
            case "unifiedOrder": return unifiedOrder(u, r);
            case "create/withdrawsCash": return withdraw(u, r);
            case "get/withdrawsCash": return ok(page(u.withdrawals, r));
        }
        return notFound(name);
    }

    private Raw notFound(String name) {
        return new Raw(404, "application/json; charset=utf-8", gson.toJson(err(404, "unknown path " + name)).getBytes(StandardCharsets.UTF_8));
    }

    // ---- login and user ----
    private Object sendCode(Req r) {
        String mobile = r.get("mobile");
        if (mobile.isEmpty()) return err(40002, "Nomor ponsel kosong");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[apiserver] SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    private Object login(Req r) {
        String mobile = r.get("userMobile"), code = r.get("code");
        if (mobile.isEmpty()) return err(40002, "Nomor ponsel kosong");
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return err(40003, "Kode verifikasi salah");
        codes.remove(mobile);
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(++seq);
            u.mobile = mobile;
            u.addTime = now(0);
            for (User other : users.values()) if (other.userId.equals(r.get("invitationCode"))) u.inviterId = other.userId;
            users.put(mobile, u);
            double bonus = seed.get("newUserBonus").getAsDouble();
            if (bonus > 0) {
                u.balance += bonus;
                u.incomes.add(0, income(0, "Bonus pengguna baru", bonus, 1, null));
            }
        }
        tokens.values().remove(mobile);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, mobile);
        return ok(token);
    }

    private Map<String, Object> userInfo(User u) {
        double income = 0, total = u.balance;
        for (Map<String, Object> i : u.incomes) if ((Integer) i.get("incomeStatus") == 1) income += ((Number) i.get("incomeAmount")).doubleValue();
        for (Map<String, Object> o : u.orders) if ((Integer) o.get("orderStatus") == 1) total += (Integer) o.get("investment");
        for (Map<String, Object> w : u.withdrawals) if ((Integer) w.get("withdrawsCashStatus") < 2) total += (Integer) w.get("withdrawsAmount");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userMobile", u.mobile);
        m.put("inviterUrl", seed.get("inviteUrlBase").getAsString() + u.userId);
        m.put("bindStatus", u.card == null ? 0 : 1);
        m.put("totalBalance", money(total));
        m.put("balance", money(u.balance));
        m.put("income", money(income));
        m.put("fee", money(seed.get("withdrawFee").getAsDouble()));
        m.put("vipLevel", vip(u).get("level").getAsInt());
        m.put("contact", seed.get("contact").getAsString());
        m.put("signAmount", money(seed.get("signAmount").getAsDouble()));
        m.put("signStatus", today().equals(u.lastSignDay));
        return m;
    }

    private Object auth(Req r) {
        if (r.get("imageFront").isEmpty() || r.get("imageReverseSide").isEmpty()) return err(40020, "Silakan unggah foto ID Anda");
        return ok(null, "Data identitas berhasil dikirim");
    }

    private Object upload(Req r) {
        if (r.file == null || r.file.length == 0) return err(40021, "Tidak ada file");
        String key = "files/" + (++seq) + "." + ext(r.fileName == null ? "" : r.fileName);
        files.put(key, r.file);
        return ok(BASE + key, "Berhasil diunggah");
    }

    /** The framework's OkHttp upload (Request_OK_UploadFile) reads {"errcode","errmsg","results"}. */
    @SuppressWarnings("unchecked")
    private Object okUpload(Req r) {
        Map<String, Object> a = (Map<String, Object>) upload(r), m = new LinkedHashMap<>();
        m.put("errcode", a.get("code"));
        m.put("errmsg", a.get("message"));
        m.put("results", a.get("data") == null ? null : Collections.singletonMap("url", a.get("data")));
        return m;
    }

    private JsonObject vip(User u) {
        int invited = team(u).size();
        JsonObject level = null;
        for (JsonElement e : seed.getAsJsonArray("vipLevels")) if (e.getAsJsonObject().get("invites").getAsInt() <= invited) level = e.getAsJsonObject();
        return level;
    }

    private Object vipInfo(User u) {
        JsonObject level = vip(u), next = null;
        for (JsonElement e : seed.getAsJsonArray("vipLevels"))
            if (next == null && e.getAsJsonObject().get("level").getAsInt() > level.get("level").getAsInt()) next = e.getAsJsonObject();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vipLevel", level.get("level").getAsInt());
        m.put("increase", level.get("increase").getAsInt());
        m.put("nextIncrease", next == null ? level.get("increase").getAsInt() : next.get("increase").getAsInt());
        m.put("upgradeNumber", next == null ? 0 : next.get("invites").getAsInt() - team(u).size());
        m.put("vipContent", seed.get("vipContent").getAsString());
        return ok(m);
    }

    private Object signIn(User u) {
        if (today().equals(u.lastSignDay)) return err(40030, "Anda sudah check-in hari ini");
        double amount = seed.get("signAmount").getAsDouble();
        u.lastSignDay = today();
        u.balance += amount;
        u.incomes.add(0, income(1, "Bonus check-in", amount, 1, null));
        return ok(null, "Berhasil masuk!");
    }

    private List<User> team(User u) {
        List<User> list = new ArrayList<>();
        for (User o : users.values()) if (u.userId.equals(o.inviterId)) list.add(o);
        return list;
    }

    private Object team(User u, Req r) {
        List<Object> list = new ArrayList<>();
        for (User o : team(u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mobile", o.mobile.length() > 7 ? o.mobile.substring(0, 4) + "****" + o.mobile.substring(o.mobile.length() - 3) : o.mobile);
            m.put("bindTime", o.addTime);
            list.add(0, m);
        }
        return ok(page(list, r));
    }

    // ---- bank card and withdrawals ----
    private Object addCard(User u, Req r) {
        String account = r.get("bankAccount").replace(" ", "");
        if (r.get("bankUserName").isEmpty() || r.get("openBank").isEmpty() || !account.matches("\\d{10,16}"))
            return err(40040, "Data kartu bank tidak lengkap");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("bankCardId", u.card == null ? String.valueOf(++seq) : u.card.get("bankCardId"));
        c.put("bankAccount", account);
        c.put("bankUserName", r.get("bankUserName"));
        c.put("openBank", r.get("openBank"));
        c.put("img", r.get("img"));
        c.put("bindStatus", 1);
        c.put("defaultCard", true);
        c.put("userId", u.userId);
        u.card = c;
        return ok(null, "Tambahkan kartu bank berhasil");
    }

    private Object withdraw(User u, Req r) {
        int amount = r.num("withdrawsAmount");
        if (u.card == null || !u.card.get("bankCardId").equals(r.get("bankId"))) return err(40041, "Kartu bank belum diikat");
        if (amount <= 0) return err(40042, "Jumlah penarikan tidak valid");
        if (amount > u.balance) return err(40043, "Saldo tidak mencukupi");
        u.balance -= amount;
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("withdrawsOrderId", "W" + (++seq));
        w.put("addTime", now(0));
        w.put("finishime", "");
        w.put("bankAccount", u.card.get("bankAccount"));
        w.put("bankUserName", u.card.get("bankUserName"));
        w.put("openBank", u.card.get("openBank"));
        w.put("remark", "");
        w.put("withdrawsAmount", amount);
        w.put("withdrawsCashStatus", 0);
        u.withdrawals.add(0, w);
        return ok(null, "Pengajuan penarikan berhasil");
    }

    // ---- home and products ----
    private JsonObject product(String id) {
        for (JsonElement e : seed.getAsJsonArray("products")) if (e.getAsJsonObject().get("productId").getAsString().equals(id)) return withCount(e.getAsJsonObject());
        return null;
    }

    private JsonObject withCount(JsonObject p) {
        JsonObject c = p.deepCopy();
        Integer extra = applyCounts.get(p.get("productId").getAsString());
        if (extra != null) c.addProperty("applyCount", p.get("applyCount").getAsInt() + extra);
        return c;
    }

    private Object home() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bannerList", seed.get("banners"));
        m.put("centralBannerList", seed.get("centralBanners"));
        List<Object> featured = new ArrayList<>();
        for (JsonElement id : seed.getAsJsonArray("featured")) featured.add(product(id.getAsString()));
        m.put("productList", featured);
        m.put("scrollingInfo", seed.get("scrollingInfo"));
        return ok(m);
    }

    private Object search(Req r) {
        List<Object> list = new ArrayList<>();
        String keyword = r.get("keyword").toLowerCase();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = keyword.isEmpty() ? p.get("productType").getAsInt() == r.num("productType")
                    : p.get("productName").getAsString().toLowerCase().contains(keyword);
            if (match) list.add(withCount(p));
        }
        return ok(page(list, r));
    }

    private Object detail(Req r) {
        JsonObject p = product(r.get("productId"));
        return p == null ? err(40050, "Produk tidak ditemukan") : ok(p);
    }

    /** product/loan: a quote from amount and term at the product's daily rate and admin fee; without an amount it counts a download. */
    private Object loan(Req r) {
        String id = r.p.containsKey("productID") ? r.get("productID") : r.get("productId");
        JsonObject p = product(id);
        if (p == null) return err(40050, "Produk tidak ditemukan");
        if (!r.p.containsKey("loanAmount")) {
            applyCounts.put(id, applyCounts.containsKey(id) ? applyCounts.get(id) + 1 : 1);
            return ok(null);
        }
        double amount = r.num("loanAmount");
        int term = r.num("loanTerm");
        if (amount <= 0 || term <= 0) return err(40051, "Jumlah atau jangka waktu tidak valid");
        int days = r.num("termUnit") == 1 ? term : term * 30;
        double interest = round2(amount * p.get("minInterestRate").getAsDouble() / 100 * days);
        double admin = round2(amount * p.get("adminRate").getAsDouble() / 100);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", id);
        m.put("actualAmount", money(amount - admin));
        m.put("adminAmount", money(admin));
        m.put("interestAmount", money(interest));
        m.put("payAmount", money(amount + interest));
        m.put("minInterestRate", p.get("minInterestRate"));
        m.put("maxInterestRate", p.get("maxInterestRate"));
        m.put("defaultAmount", p.get("defaultAmount"));
        m.put("defaultTerm", p.get("defaultTerm"));
        m.put("loanRange", p.get("loanRange"));
        m.put("needInfoType", null);
        return ok(m);
    }

    // ---- orders (investments) ----
    private Object order(User u, Req r, boolean confirm) {
        JsonObject p = product(r.get("productId"));
        int investment = r.num("investment");
        if (p == null || p.get("productType").getAsInt() == 1) return err(40050, "Produk tidak ditemukan");
        if (investment <= 0) return err(40053, "Jumlah pembelian tidak valid");
        if (investment < p.get("minLoanAmount").getAsInt() || (p.has("maxAmount") && investment > p.get("maxAmount").getAsInt()))
            return err(40054, "Jumlah pembelian di luar batas produk");
        int term = p.get("loanTerm").getAsInt();
        double rate = p.get("interest").getAsDouble() / p.get("minLoanAmount").getAsDouble();
        int interest = (int) Math.round(investment * rate * (100 + vip(u).get("increase").getAsInt()) / 100);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", "O" + (++seq));
        o.put("productNO", p.get("productNO").getAsString());
        o.put("productName", p.get("productName").getAsString());
        o.put("investment", investment);
        o.put("discountAmount", 0);
        o.put("actualPrice", investment);
        o.put("firstOrderRate", 0);
        o.put("interest", interest);
        o.put("investTerm", term);
        o.put("addTime", now(0));
        o.put("maturityTime", now(term));
        o.put("finishTime", "");
        o.put("orderStatus", 1);
        o.put("orderTimeStatus", 1);
        if (!confirm) return ok(o);
        if (investment > u.balance) return err(40052, "Saldo akun tidak mencukupi, silakan isi ulang");
        u.balance -= investment;
        u.orders.add(0, o);
        u.incomes.add(0, income(2, "Pendapatan investasi " + p.get("productName").getAsString(), interest, 0, o.get("orderId")));
        return ok(null, "Pembelian berhasil");
    }

    /** Orders whose maturity time has passed are paid out: principal and interest go back to the balance. */
    private void settle(User u) {
        String now = now(0);
        for (Map<String, Object> o : u.orders) {
            if ((Integer) o.get("orderStatus") != 1 || now.compareTo((String) o.get("maturityTime")) < 0) continue;
            o.put("orderStatus", 2);
            o.put("orderTimeStatus", 3);
            o.put("finishTime", now);
            u.balance += (Integer) o.get("investment") + (Integer) o.get("interest");
            for (Map<String, Object> i : u.incomes)
                if (o.get("orderId").equals(i.get("remarks"))) { i.put("incomeStatus", 1); i.put("finishTime", now); }
        }
    }

    private Object orders(User u, Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : u.orders) if ((Integer) o.get("orderStatus") == r.num("orderStatus")) list.add(o);
        return ok(page(list, r));
    }

    private Map<String, Object> income(int type, String typeStr, double amount, int status, Object remarks) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("incomeId", "I" + (++seq));
        i.put("incomeType", type);
        i.put("incomeTypeStr", typeStr);
        i.put("incomeAmount", (int) Math.round(amount));
        i.put("incomeStatus", status);
        i.put("addTime", now(0));
        i.put("finishTime", status == 1 ? now(0) : "");
        i.put("fromMobile", "");
        i.put("remarks", remarks);
        return i;
    }

    // ---- recharge (billing stand-in: orders stay unpaid) ----
    private Object unifiedOrder(User u, Req r) {
        int amount = r.num("rechargeAmount");
        if (amount <= 0) return err(40060, "Jumlah isi ulang tidak valid");
        String code = r.get("code");
        JsonElement prefix = code.isEmpty() ? null : seed.getAsJsonObject("accountPrefix").get(code);
        if (!code.isEmpty() && prefix == null) return err(40061, "Metode pembayaran tidak tersedia");
        String id = "R" + (++seq);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", id);
        o.put("url", BASE + "pay/page?orderId=" + id);
        o.put("name", code.isEmpty() ? "Isi ulang saldo" : code);
        o.put("account", (prefix == null ? "8808" : prefix.getAsString()) + u.mobile.replaceAll("\\D", ""));
        o.put("amount", amount);
        o.put("expiration_date", now(1));
        Map<String, Object> stored = new LinkedHashMap<>(o);
        stored.put("mobile", u.mobile);
        stored.put("status", "NO_PAY");
        recharges.put(id, stored);
        return ok(o);
    }

    private Object rechargeQuery(User u, Req r) {
        Map<String, Object> o = recharges.get(r.get("orderId"));
        if (o == null || !u.mobile.equals(o.get("mobile"))) return err(40062, "Pesanan tidak ditemukan");
        return ok(o.get("status"));
    }

    private Object bankText(User u, Req r) {
        Map<String, Object> o = recharges.get(r.get("orderId"));
        if (o == null || !u.mobile.equals(o.get("mobile"))) return err(40062, "Pesanan tidak ditemukan");
        JsonArray texts = seed.getAsJsonObject("bankTexts").getAsJsonArray(r.get("payClass"));
        if (texts == null) return err(40063, "Panduan pembayaran tidak tersedia");
        String channel = r.get("payType").isEmpty() ? String.valueOf(o.get("name")) : r.get("payType");
        List<Object> list = new ArrayList<>();
        for (JsonElement t : texts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("number", list.size() + 1);
            m.put("text", t.getAsString().replace("{channel}", channel).replace("{account}", String.valueOf(o.get("account")))
                    .replace("{amount}", String.valueOf(o.get("amount"))));
            list.add(m);
        }
        return ok(list);
    }

    private Object payPage(String orderId) {
        Map<String, Object> o = recharges.get(orderId);
        if (o == null) return new Raw(404, "text/html; charset=utf-8", "<html><body>Pesanan tidak ditemukan</body></html>".getBytes(StandardCharsets.UTF_8));
        String html = "<html><body><h3>Pembayaran " + o.get("name") + "</h3><p>Nomor: " + o.get("account") + "</p><p>Jumlah: Rp "
                + o.get("amount") + "</p><p>Berlaku sampai " + o.get("expiration_date") + "</p><a href=\"https://www.google.com/?orderId="
                + orderId + "\">Selesai</a></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- version, pages, files ----
    /**
     * Carries both the app's Entity_Version fields and the framework's Entity_NewRes fields (same path). The framework's
     * AppUpUtil offers whatever comes back, so a client already at the version (header android_version) gets no data.
     */
    private Object version(Req r) {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        if (r.appVersion != null && r.appVersion.matches("\\d+") && Integer.parseInt(r.appVersion) >= v.get("versionCode").getAsInt()) return ok(null);
        v.addProperty("android_type", "2"); // the package is served here: Dialog_AppUpdate downloads it in the app
        v.addProperty("version", v.get("versionName").getAsString());
        v.addProperty("code", v.get("versionCode").getAsString());
        v.addProperty("url", v.get("downloadUrl").getAsString());
        v.addProperty("is_force", v.get("forceUpdate").getAsBoolean() ? "1" : "0");
        v.addProperty("resourceSize", (apk("download/x").length / 1024) + "kb");
        return ok(v);
    }

    private byte[] apk(String name) {
        byte[] line = ("stand-in update package " + name + "\n").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (out.size() < 32768) out.write(line, 0, line.length);
        return out.toByteArray();
    }

    /** Downloads honour "Range: bytes=from-[to]" (the downloader asks for the size and resumes that way). */
    private static Raw ranged(byte[] all, String range) {
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        String type = "application/vnd.android.package-archive";
        if (m == null || !m.matches() || Long.parseLong(m.group(1)) >= all.length) return new Raw(200, type, all);
        int from = Integer.parseInt(m.group(1)), to = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(m.group(2)));
        Raw raw = new Raw(206, type, java.util.Arrays.copyOfRange(all, from, to + 1));
        raw.contentRange = "bytes " + from + "-" + to + "/" + all.length;
        return raw;
    }

    private Object page(String name) {
        JsonElement html = seed.getAsJsonObject("pages").get(name.substring(5).replace(".html", ""));
        if (html == null) return new Raw(404, "text/html; charset=utf-8", new byte[0]);
        return new Raw(200, "text/html; charset=utf-8", html.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** Placeholder art: one solid colour per name; a "_WxH" in the name sets the size. */
    private static byte[] png(String name) {
        Matcher m = Pattern.compile("_(\\d+)x(\\d+)").matcher(name);
        int w = 96, h = 96;
        if (m.find()) { w = Integer.parseInt(m.group(1)); h = Integer.parseInt(m.group(2)); }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x303030 + (name.hashCode() & 0x9F9F9F)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    // ---- helpers ----
    private Map<String, Object> page(List<?> all, Req r) {
        int size = r.num("pageSize") > 0 ? r.num("pageSize") : 10, index = Math.max(1, r.num("pageIndex"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("last_page", Math.max(1, (all.size() + size - 1) / size));
        info.put("current_page", String.valueOf(index));
        info.put("per_page", String.valueOf(size));
        info.put("total", String.valueOf(all.size()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pageInfo", info);
        m.put("dataset", all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size)));
        return m;
    }

    private static Map<String, Object> ok(Object data) { return ok(data, "success"); }

    private static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> err(int code, String message) {
        Map<String, Object> m = ok(null, message);
        m.put("code", code);
        return m;
    }

    /** Whole amounts go out as integers, so int and String fields of the app's models read them too. */
    private static Number money(double d) { d = round2(d); return d == Math.rint(d) ? (Number) (long) d : (Number) d; }

    private static double round2(double d) { return Math.round(d * 100) / 100.0; }

    private static String now(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    private static String ext(String name) {
        int i = name.lastIndexOf('.');
        return i < 0 ? "png" : name.substring(i + 1).toLowerCase();
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/apiserver/seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
