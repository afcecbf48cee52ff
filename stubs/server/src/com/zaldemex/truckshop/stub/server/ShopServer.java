/*
 * A stand-in for the shop server, written for this project: answers every call of the app's
 * api.API in the reply envelope {code, msg, data}, checks the request signature and the user's
 * token, and serves the pictures, files and pay page its data points at. Plain Java on
 * com.sun.net.httpserver and Gson; state lives in ShopState, seeded from /shop-seed.json.
 */
package com.zaldemex.truckshop.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class ShopServer {
    /** The secret the app signs with (utils.CommonUtil.APP_SECRET). */
    static final String APP_SECRET = "hkp-app-sign-secret-1";

    private final HttpServer http;
    private final ExecutorService executor;
    private final ShopState state;
    private final Gson gson = new Gson();
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Set<String> openRoutes = new HashSet<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    /** One request: its query, JSON body or multipart form, and the user its token names. */
    private static class Call {
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, String> fields = new HashMap<>();
        final List<Model.Upload> files = new ArrayList<>();
        String token;
        Model.User user;

        /** A value as the app signed it: text, or an array joined with ",". */
        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return query.containsKey(key) ? query.get(key) : fields.get(key);
            }
            List<String> parts = new ArrayList<>();
            (e.isJsonArray() ? e.getAsJsonArray() : Collections.singletonList(e)).forEach(x -> parts.add(x.getAsString()));
            return String.join(",", parts);
        }

        List<String> list(String key) {
            return ShopState.blank(s(key)) ? new ArrayList<>() : Arrays.asList(s(key).split(","));
        }

        Object page(List<Object> all) {
            int size = ShopState.blank(s("size")) ? 10 : Integer.parseInt(s("size"));
            int from = ShopState.blank(s("page")) ? 0 : Integer.parseInt(s("page")) * size;
            return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        }
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json")) {
            Model.Seed seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Model.Seed.class);
            state = new ShopState(seed, "http://127.0.0.1:" + http.getAddress().getPort());
        }
        routes();
    }

    /** Binds 127.0.0.1:port (0 for any free port), loads the seed and starts serving. */
    public static ShopServer start(int port) {
        try {
            ShopServer server = new ShopServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[shop-stub] shop server listening on http://127.0.0.1:" + server.port() + "/");
    }

    // ---- test hooks

    /** The last SMS code issued to the phone. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCode(phone);
        }
    }

    /** Moves an order on: 2 paid, 3 shipped, 4 received, 5 cancelled, 6 being confirmed, 7 refunded. */
    public void setOrderStatus(String orderId, int status) {
        synchronized (state) {
            state.moveOrder(orderId, status);
        }
    }

    /** What api/order/status answers for the order: 0 unpaid, 1 paid, 2 being confirmed. */
    public void setPayStatus(String orderId, int payStatus) {
        synchronized (state) {
            state.order(orderId).payStatus = payStatus;
        }
    }

    /** The version that api/common/version offers. */
    public void setVersion(int versionCode, String versionName, int lowestVersionCode, int upgradeType) {
        synchronized (state) {
            state.seed.version.versionCode = versionCode;
            state.seed.version.versionName = versionName;
            state.seed.version.lowestVersionCode = lowestVersionCode;
            state.seed.version.upgradeType = upgradeType;
        }
    }

    /** Registers the phone (once) and logs it in through the codes the stand-in issues; returns the token. */
    @SuppressWarnings("unchecked")
    public String signIn(String phone) {
        synchronized (state) {
            if (!state.users().containsKey(phone)) {
                state.sendCode(phone, "1");
                state.register(phone, state.lastCode(phone), "", "440106001", "测试地址", "用户" + phone.substring(7));
            }
            state.sendCode(phone, "2");
            return (String) ((Map<String, Object>) state.login(phone, state.lastCode(phone))).get("token");
        }
    }

    public ShopState state() {
        return state;
    }

    // ---- routes

    private void open(String path, Function<Call, Object> work) {
        routes.put(path, work);
        openRoutes.add(path);
    }

    private void user(String path, Function<Call, Object> work) {
        routes.put(path, work);
    }

    private void routes() {
        ShopState s = state;
        open("api/user/sendCode", c -> s.sendCode(c.s("phone"), c.s("verifyType")));
        open("api/user/login", c -> s.login(c.s("loginPhone"), c.s("loginVerifyCode")));
        open("api/user/register", c -> s.register(c.s("phone"), c.s("registerVerifyCode"), c.s("invitationCode"), c.s("areaCode"), c.s("address"), c.s("username")));
        user("api/user/info", c -> ShopState.m("username", c.user.username));
        user("api/user/signOut", c -> s.signOut(c.token));
        user("api/user/identity", c -> ShopState.m("isCertified", c.user.certified ? 1 : 0));
        user("api/user/certification", c -> s.certification(c.user, c.s("identityIndate"), c.s("identityNo"), c.s("username")));
        open("api/area/list", c -> s.areaList(c.s("areaCode")));
        open("api/common/baseInfo", c -> ShopState.m("servicePhone", s.seed.shop.customerTel));
        open("api/common/version", c -> s.version());
        open("api/common/payInfo", c -> s.payInfo());
        user("api/common/advice", c -> s.advice(c.user, c.s("content")));
        user("api/file/upload", c -> s.upload(c.user, c.s("businessType"), c.s("businessId"), c.files));
        open("api/index/data", c -> s.indexData());
        open("api/category/list", c -> s.categories());
        open("api/product/search", c -> s.search(c.s("keyword")));
        open("api/product/brands", c -> s.brands(c.s("categoryId")));
        open("api/product/list", c -> c.page(s.productList(c.s("categoryId"), c.s("brandId"))));
        open("api/product/detail", c -> s.productDetail(c.s("productId"), c.user));
        open("api/product/specs", c -> s.specs(c.s("productId")));
        open("api/product/specInfo", c -> s.specInfo(c.s("productId"), c.list("standardIds")));
        open("api/product/coupons", c -> s.productCoupons(c.s("productId"), c.user));
        open("api/coupon/list", c -> c.page(s.couponCenter(c.user)));
        open("api/coupon/home", c -> c.page(s.homeCoupons(c.user)));
        open("api/coupon/brand", c -> c.page(s.brandCoupons(c.s("brandId"), c.user)));
        user("api/coupon/mine", c -> c.page(s.myCoupons(c.user, c.s("couponStatus"))));
        open("api/coupon/products", c -> c.page(s.couponProducts(c.s("couponId"))));
        user("api/coupon/receive", c -> s.receive(c.user, c.s("couponId")));
        user("api/coupon/order", c -> s.couponOrder(c.user, c.s("best"), c.s("currentCouponId"), c.list("productAmounts"), c.list("selectedCouponIds")));
        user("api/cart/add", c -> s.addToCart(c.user, c.s("productId"), c.list("standardIds"), c.s("count")));
        user("api/cart/list", c -> c.page(s.cartList(c.user)));
        user("api/cart/increase", c -> s.increaseCart(c.user, c.s("shoppingCartId"), c.s("count")));
        user("api/cart/update", c -> s.updateCart(c.user, c.s("shoppingCartId"), c.s("count")));
        user("api/cart/delete", c -> s.deleteCart(c.user, c.list("shoppingCartIds")));
        user("api/cart/spec", c -> s.changeCartSpec(c.user, c.s("shoppingCartId"), c.list("standardIds")));
        user("api/address/default", c -> s.defaultAddress(c.user));
        user("api/address/list", c -> s.addressList(c.user));
        user("api/address/detail", c -> s.addressDetail(c.user, c.s("addressId")));
        user("api/address/submit", c -> s.addressSubmit(c.user, c.s("address"), c.s("addressId"), c.s("areaCode"), c.s("isDefault"), c.s("name"), c.s("phone")));
        user("api/order/submit", c -> s.submitOrder(c.user, c.s("addressId"), c.s("count"), c.s("productId"), c.list("standardIds"), c.list("couponIds")));
        user("api/order/cartSubmit", c -> s.cartSubmit(c.user, c.s("addressId"), c.list("shoppingCartIds"), c.list("couponIds")));
        user("api/order/list", c -> c.page(s.orderList(c.user, c.s("orderType"))));
        user("api/order/detail", c -> s.orderDetail(c.user, c.s("orderId")));
        user("api/order/cancel", c -> s.cancelOrder(c.user, c.s("orderId")));
        user("api/order/confirm", c -> s.confirmOrder(c.user, c.s("orderId")));
        user("api/order/status", c -> s.payStatus(c.user, c.s("orderId")));
        user("api/aftersale/reasons", c -> s.reasons(c.s("deliveryStatus"), c.s("type")));
        user("api/aftersale/apply", c -> s.applyAfterSale(c.user, c.s("orderId"), c.s("aftersaleType"), c.s("deliveryStatus"), c.s("reason"),
                c.s("refundAmount"), c.s("refundRemark"), c.list("refundImgs")));
        user("api/aftersale/detail", c -> s.afterSaleDetail(c.user, c.s("orderId")));
        user("api/aftersale/cancel", c -> s.cancelAfterSale(c.user, c.s("orderId")));
        user("api/aftersale/logistics", c -> s.afterSaleLogistics(c.user, c.s("orderId"), c.s("logisticsInfo"), c.s("expressCompany")));
        user("api/pay/alipay", c -> s.alipay(c.user, c.s("orderId")));
        user("api/pay/apply", c -> s.payApply(c.user, c.s("bankId"), c.s("orderId")));
        user("api/pay/fastPay", c -> s.fastPay(c.user, c.s("bankId"), c.s("orderId"), c.s("smsCode")));
        user("api/bank/list", c -> c.page(s.bankList(c.user)));
        user("api/bank/signApply", c -> s.signApply(c.user, c.s("bankAccount"), c.s("bankMobile")));
        user("api/bank/sign", c -> s.sign(c.user, c.s("bankAccount"), c.s("smsCode")));
        user("api/bank/unbind", c -> s.unbind(c.user, c.s("bankId"), c.s("smsCode")));
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path.substring(5)));
                return;
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Call c = new Call();
            readQuery(ex.getRequestURI().getRawQuery(), c.query);
            if (path.equals("/pay/alipay")) {
                send(ex, 200, "text/html; charset=utf-8", payPage(c.s("orderId")));
                return;
            }
            Function<Call, Object> route = routes.get(path.substring(1));
            if (route == null) {
                reply(ex, 404, envelope("404", "接口不存在", null));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = type != null && type.startsWith("multipart/form-data");
            if (multipart) {
                readParts(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), c);
            } else if (body.length > 0) {
                c.body = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            Map<String, Object> result;
            synchronized (state) {
                try {
                    if (!multipart && !signed(ex, c)) {
                        throw new ShopState.Fail("403", "签名校验失败");
                    }
                    c.token = ex.getRequestHeaders().getFirst("token");
                    c.user = state.userByToken(c.token);
                    if (!openRoutes.contains(path.substring(1)) && c.user == null) {
                        throw new ShopState.Fail("401", "登录已失效，请重新登录");
                    }
                    result = envelope("200", "成功", route.apply(c));
                } catch (ShopState.Fail f) {
                    result = envelope(f.code, f.getMessage(), null);
                }
            }
            reply(ex, 200, result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, envelope("500", "服务器错误：" + e, null));
        }
    }

    /** X-SIGN must be the MD5 of the X-SIGN-KEYS values (in key order), the timestamp and the secret. */
    private static boolean signed(HttpExchange ex, Call c) {
        String sign = ex.getRequestHeaders().getFirst("X-SIGN");
        String timestamp = ex.getRequestHeaders().getFirst("X-TIMESTAMP");
        String keys = ex.getRequestHeaders().getFirst("X-SIGN-KEYS");
        if (sign == null || timestamp == null) {
            return false;
        }
        List<String> names = ShopState.blank(keys) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(keys.split(",")));
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            String value = c.s(name);
            if (value == null) {
                return false;
            }
            text.append(value);
        }
        return sign.equals(md5(text.append(timestamp).append(APP_SECRET).toString()));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> envelope(String code, String msg, Object data) {
        return ShopState.m("code", code, "msg", msg, "data", data);
    }

    private void reply(HttpExchange ex, int status, Map<String, Object> envelope) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void readQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: fields go to c.fields, parts with a filename to c.files. */
    private static void readParts(byte[] body, String boundary, Call c) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (int at = all.indexOf(sep); at >= 0; ) {
            int next = all.indexOf(sep, at + sep.length());
            if (next < 0) {
                break;
            }
            String part = all.substring(at + sep.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] data = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = headValue(head, "name=\"");
                String filename = headValue(head, "filename=\"");
                if (filename == null) {
                    c.fields.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    Model.Upload f = new Model.Upload();
                    f.name = filename;
                    String type = headValue(head, "Content-Type: ");
                    f.contentType = type == null ? "application/octet-stream" : type;
                    f.bytes = data;
                    c.files.add(f);
                }
            }
            at = next;
        }
    }

    private static String headValue(String head, String prefix) {
        int at = head.indexOf(prefix);
        if (at < 0) {
            return null;
        }
        int from = at + prefix.length();
        int end = prefix.endsWith("\"") ? head.indexOf('"', from) : head.indexOf("\r\n", from);
        return head.substring(from, end < 0 ? head.length() : end).trim();
    }

    /** A small solid-colour PNG, its colour taken from the name. */
    private synchronized byte[] picture(String name) throws IOException {
        byte[] png = pictures.get(name);
        if (png == null) {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[120 * 120];
            Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
            image.setRGB(0, 0, 120, 120, pixels, 0, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            pictures.put(name, png);
        }
        return png;
    }

    /** Uploaded files, and the app package offered by the version check. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.equals("app.apk")) {
            // app.apk is 256 KiB of filler that starts with the ZIP signature "PK" but has no ZIP
            // directory, so unlike a real APK it cannot be opened or installed. A download can be
            // checked only by its size and content type.
            byte[] apk = new byte[256 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31);
            }
            apk[0] = 'P';
            apk[1] = 'K';
            send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        Model.Upload f;
        synchronized (state) {
            f = state.uploads().get(name);
        }
        if (f == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, f.contentType, f.bytes);
        }
    }

    /** The page an Alipay payment opens: it only shows the order; the billing service is not here. */
    private byte[] payPage(String orderId) {
        Model.Order o;
        synchronized (state) {
            o = state.order(orderId);
        }
        String text = o == null ? "<p>订单不存在</p>"
                : "<p>订单号：" + o.orderNo + "</p><p>应付金额：¥" + o.totalAmount + "</p><p>请在支付宝中完成支付</p>";
        return ("<html><head><meta charset=\"utf-8\"><title>支付宝支付</title></head><body><h3>支付宝支付</h3>" + text + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
