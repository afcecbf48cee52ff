/*
 * A stand-in for the shop server, written for this project: its in-memory state and the work of
 * each call. Results are maps and lists shaped like the app's beans; a refused call throws Fail.
 */
package com.zaldemex.truckshop.stub.server;

import com.zaldemex.truckshop.stub.server.Model.Address;
import com.zaldemex.truckshop.stub.server.Model.AfterSale;
import com.zaldemex.truckshop.stub.server.Model.Area;
import com.zaldemex.truckshop.stub.server.Model.BankCard;
import com.zaldemex.truckshop.stub.server.Model.CartLine;
import com.zaldemex.truckshop.stub.server.Model.Category;
import com.zaldemex.truckshop.stub.server.Model.Coupon;
import com.zaldemex.truckshop.stub.server.Model.Order;
import com.zaldemex.truckshop.stub.server.Model.OrderItem;
import com.zaldemex.truckshop.stub.server.Model.Product;
import com.zaldemex.truckshop.stub.server.Model.SpecGroup;
import com.zaldemex.truckshop.stub.server.Model.SpecValue;
import com.zaldemex.truckshop.stub.server.Model.Upload;
import com.zaldemex.truckshop.stub.server.Model.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

public class ShopState {
    /** Order states by number; the app's order tabs 1 to 4 are states 1 to 4. */
    static final String[] STATUS_NAMES = {"", "待付款", "待发货", "待收货", "已完成", "已取消", "待确认", "已退款"};
    static final long PAY_WINDOW = 30 * 60 * 1000L;

    /** A refused call: code and message go into the reply envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Model.Seed seed;
    private final String base;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, String> parents = new HashMap<>();
    private final Map<String, Area> areas = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> issued = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, AfterSale> afterSales = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Random random = new Random();
    private int seq;

    ShopState(Model.Seed seed, String base) {
        this.seed = seed;
        this.base = base;
        seed.products.forEach(p -> products.put(p.productId, p));
        seed.coupons.forEach(c -> coupons.put(c.couponId, c));
        indexCategories(seed.categories, null);
        indexAreas(seed.areas, null);
    }

    private void indexCategories(List<Category> list, String parent) {
        for (Category c : list) {
            parents.put(c.id, parent);
            if (c.children != null) {
                indexCategories(c.children, c.id);
            }
        }
    }

    private void indexAreas(List<Area> list, String parent) {
        for (Area a : list) {
            areas.put(a.code, a);
            parents.put(a.code, parent);
            if (a.children != null) {
                indexAreas(a.children, a.code);
            }
        }
    }

    // ---- plain accessors for tests: users by phone, orders newest first, after-sales by order id,
    // uploads by the name they are served under at /files/

    public Map<String, User> users() {
        return users;
    }

    public List<Order> orders() {
        return orders;
    }

    public Order order(String orderId) {
        return orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElse(null);
    }

    public Map<String, AfterSale> afterSales() {
        return afterSales;
    }

    public Map<String, Upload> uploads() {
        return uploads;
    }

    public Map<String, Product> products() {
        return products;
    }

    // ---- helpers

    static Fail fail(String msg) {
        return new Fail("500", msg);
    }

    static void failIf(boolean refused, String msg) {
        if (refused) {
            throw fail(msg);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static double r2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int num(String s, String msg) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw fail(msg);
        }
    }

    /** A count of at least 1. */
    static int count(String s) {
        int n = num(s, "购买数量不正确");
        failIf(n < 1, "购买数量不正确");
        return n;
    }

    private String img(String name) {
        return base + "/img/" + name + ".png";
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    // ---- users, codes, identity

    User userByToken(String token) {
        return token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
    }

    String lastCode(String phone) {
        return issued.get(phone);
    }

    private void issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        issued.put(phone, code);
        // No SMS is sent, unlike a real SMS service: the code is only printed and kept in issued,
        // where lastCode and signIn read it.
        System.out.println("[shop-stub] SMS code for " + phone + ": " + code);
    }

    private void checkCode(String phone, String code) {
        failIf(blank(code) || !code.equals(codes.get(phone)), "验证码错误");
        codes.remove(phone);
    }

    /** verifyType 1 registration, 2 login, 3 card unbinding. */
    Object sendCode(String phone, String verifyType) {
        failIf(phone == null || !phone.matches("\\d{11}"), "手机号格式不正确");
        failIf("1".equals(verifyType) && users.containsKey(phone), "该手机号已注册");
        failIf("2".equals(verifyType) && !users.containsKey(phone), "该手机号未注册，请先注册");
        issueCode(phone);
        return null;
    }

    Object login(String phone, String code) {
        failIf(!users.containsKey(phone), "该手机号未注册，请先注册");
        checkCode(phone, code);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return m("token", token);
    }

    Object register(String phone, String code, String invitationCode, String areaCode, String address, String username) {
        failIf(phone == null || !phone.matches("\\d{11}"), "手机号格式不正确");
        failIf(users.containsKey(phone), "该手机号已注册");
        failIf(blank(username), "请输入用户名");
        checkCode(phone, code);
        User u = new User();
        u.phone = phone;
        u.username = username;
        u.areaCode = areaCode;
        u.address = address;
        u.invitationCode = invitationCode;
        users.put(phone, u);
        return null;
    }

    Object signOut(String token) {
        tokens.remove(token);
        return null;
    }

    Object certification(User u, String indate, String identityNo, String name) {
        failIf(blank(name) || blank(identityNo) || blank(indate), "请填写完整的身份信息");
        failIf(!identityNo.matches("\\d{17}[\\dXx]"), "身份证号码格式不正确");
        u.realName = name;
        u.identityNo = identityNo;
        u.identityIndate = indate;
        u.certified = true;
        return null;
    }

    Object areaList(String code) {
        List<Area> level = blank(code) ? seed.areas : areas.containsKey(code) ? areas.get(code).children : null;
        return level == null ? new ArrayList<>() : level.stream().map(a -> m("code", a.code, "name", a.name)).collect(Collectors.toList());
    }

    /** Province, city, county and town of a town code, or null. */
    private List<Area> areaPath(String townCode) {
        if (townCode == null || !areas.containsKey(townCode) || areas.get(townCode).children != null) {
            return null;
        }
        List<Area> path = new ArrayList<>();
        for (String code = townCode; code != null; code = parents.get(code)) {
            path.add(0, areas.get(code));
        }
        return path;
    }

    // ---- common

    Object version() {
        Model.Version v = seed.version;
        return m("versionCode", v.versionCode, "versionName", v.versionName, "lowestVersionCode", v.lowestVersionCode,
                "upgradeType", v.upgradeType, "upgradeUrl", base + "/files/app.apk", "upgradeTip", v.upgradeTip);
    }

    Object payInfo() {
        Model.PayAccounts p = seed.payInfo;
        return m("wechatQrcodeUrl", img(p.wechatQrcode), "alipayQrcodeUrl", img(p.alipayQrcode),
                "bankName", p.bankName, "openBank", p.openBank, "bankAccount", p.bankAccount);
    }

    Object advice(User u, String content) {
        failIf(blank(content), "请输入反馈内容");
        u.advice.add(content);
        return null;
    }

    /** Stores uploaded files; pay vouchers (business type 1) join the pay info of their order. */
    Object upload(User u, String businessType, String businessId, List<Upload> files) {
        failIf(files.isEmpty(), "请选择要上传的文件");
        Order o = "1".equals(businessType) ? ownOrder(u, businessId) : null;
        List<Object> out = new ArrayList<>();
        for (Upload f : files) {
            int dot = f.name.lastIndexOf('.');
            f.name = nextId("up") + (dot < 0 ? ".jpg" : f.name.substring(dot));
            f.businessType = businessType;
            f.businessId = businessId;
            uploads.put(f.name, f);
            String url = base + "/files/" + f.name;
            if (o != null) {
                o.payImages.add(url);
                o.payDate = o.payDate == null ? date(System.currentTimeMillis()) : o.payDate;
            }
            out.add(m("url", url));
        }
        return out;
    }

    // ---- home, categories, products

    Object indexData() {
        return m("bannerList", seed.banners.stream().map(this::img).collect(Collectors.toList()),
                "brandList", seed.brands.stream().map(this::brand).collect(Collectors.toList()),
                "recommendList1", productBeans(seed.recommend1), "recommendList2", productBeans(seed.recommend2),
                "shopName", seed.shop.shopName, "shopLogo", img(seed.shop.shopLogo));
    }

    private List<Object> productBeans(List<String> ids) {
        return ids.stream().map(products::get).filter(p -> p.onShelf).map(this::productBean).collect(Collectors.toList());
    }

    private Object brand(Model.Brand b) {
        return m("brandId", b.brandId, "brandName", b.brandName, "brandLogo", img(b.brandId));
    }

    private Object productBean(Product p) {
        return m("productId", p.productId, "productName", p.productName, "productShowPrice", String.format("%.2f", lowestPrice(p)),
                "saleNum", p.saleNum, "coverImageUrl", img(p.productId), "productDesc", p.desc);
    }

    Object categories() {
        return categoryBeans(seed.categories);
    }

    private List<Object> categoryBeans(List<Category> list) {
        return list.stream().map(c -> m("id", c.id, "name", c.name, "url", img(c.id),
                "childrenList", c.children == null ? new ArrayList<>() : categoryBeans(c.children))).collect(Collectors.toList());
    }

    private boolean inCategory(Product p, String categoryId) {
        for (String c = p.categoryId; c != null; c = parents.get(c)) {
            if (c.equals(categoryId)) {
                return true;
            }
        }
        return blank(categoryId);
    }

    Object search(String keyword) {
        return products.values().stream().filter(p -> !blank(keyword) && p.onShelf && p.productName.toLowerCase().contains(keyword.trim().toLowerCase()))
                .map(this::productBean).collect(Collectors.toList());
    }

    /** The brands of the on-shelf products of the category (at any level). */
    Object brands(String categoryId) {
        return seed.brands.stream().filter(b -> products.values().stream().anyMatch(p -> p.onShelf && p.brandId.equals(b.brandId) && inCategory(p, categoryId)))
                .map(this::brand).collect(Collectors.toList());
    }

    List<Object> productList(String categoryId, String brandId) {
        return products.values().stream().filter(p -> p.onShelf && inCategory(p, categoryId) && (blank(brandId) || p.brandId.equals(brandId)))
                .map(this::productBean).collect(Collectors.toList());
    }

    private Product product(String productId) {
        failIf(productId == null || !products.containsKey(productId), "商品不存在");
        return products.get(productId);
    }

    Object productDetail(String productId, User u) {
        Product p = product(productId);
        List<Object> images = new ArrayList<>();
        for (String suffix : new String[]{"", "_2", "_3"}) {
            images.add(img(p.productId + suffix));
        }
        return m("productId", p.productId, "productName", p.productName, "productShowPrice", String.format("%.2f", lowestPrice(p)),
                "productDesc", "<p>" + p.desc + "</p>", "standardType", p.specs.isEmpty() ? 0 : 1, "imageList", images, "shopInfo", shopInfo(),
                "couponBeanList", coupons.values().stream().filter(c -> applies(c, p)).map(c -> coupon(c, u, false)).collect(Collectors.toList()));
    }

    private Object shopInfo() {
        return m("shopName", seed.shop.shopName, "shopLogo", img(seed.shop.shopLogo), "customerTel", seed.shop.customerTel);
    }

    Object specs(String productId) {
        return product(productId).specs.stream().map(g -> m("name", g.name, "value",
                g.values.stream().map(v -> m("standardId", v.id, "standardName", v.name)).collect(Collectors.toList()))).collect(Collectors.toList());
    }

    Object specInfo(String productId, List<String> standardIds) {
        Product p = product(productId);
        String key = skuKey(p, standardIds);
        failIf(key == null, "规格不存在");
        return m("price", price(p, standardIds), "repertory", stock(p, key), "imageUrl", img(p.productId), "productDesc", p.desc);
    }

    /** The chosen ids sorted and joined, or null when they are not one value of each spec group. */
    private static String skuKey(Product p, List<String> ids) {
        boolean valid = ids.size() == p.specs.size();
        for (SpecGroup g : p.specs) {
            valid &= g.values.stream().filter(v -> ids.contains(v.id)).count() == 1;
        }
        List<String> sorted = new ArrayList<>(ids);
        Collections.sort(sorted);
        return valid ? String.join(",", sorted) : null;
    }

    private static int stock(Product p, String key) {
        return p.skuStock.containsKey(key) ? p.skuStock.get(key) : p.stock;
    }

    private static List<SpecValue> chosen(Product p, List<String> ids) {
        return p.specs.stream().flatMap(g -> g.values.stream()).filter(v -> ids.contains(v.id)).collect(Collectors.toList());
    }

    private static double price(Product p, List<String> ids) {
        return r2(p.price + chosen(p, ids).stream().mapToDouble(v -> v.add).sum());
    }

    private static double lowestPrice(Product p) {
        return r2(p.price + p.specs.stream().mapToDouble(g -> g.values.stream().mapToDouble(v -> v.add).min().orElse(0)).sum());
    }

    private static String specName(Product p, List<String> ids) {
        return chosen(p, ids).stream().map(v -> v.name).collect(Collectors.joining("  "));
    }

    // ---- coupons

    private boolean applies(Coupon c, Product p) {
        return c.useSceneType == 1 || (c.useSceneType == 2 && p.brandId.equals(c.brandId))
                || (c.useSceneType == 3 && c.productIds.contains(p.productId));
    }

    private Object coupon(Coupon c, User u, boolean selected) {
        Integer status = u == null ? null : u.coupons.get(c.couponId);
        String scene = "";
        List<String> rules = new ArrayList<>();
        rules.add(c.couponType == 1 ? "无门槛使用" : "满" + BigDecimal.valueOf(c.threshold).stripTrailingZeros().toPlainString() + "元可用");
        if (c.useSceneType == 2) {
            scene = seed.brands.stream().filter(b -> b.brandId.equals(c.brandId)).map(b -> b.brandName).findFirst().orElse("");
            rules.add("仅限" + scene + "品牌商品");
        } else if (c.useSceneType == 3) {
            scene = c.productIds.stream().map(id -> products.get(id).productName).collect(Collectors.joining("、"));
            rules.add("仅限指定商品");
        }
        return m("couponId", c.couponId, "couponType", c.couponType, "couponStatus", status == null ? 0 : status,
                "faceValue", BigDecimal.valueOf(c.faceValue).stripTrailingZeros().toPlainString(), "useSceneType", c.useSceneType,
                "useScene", scene, "useRuleList", rules, "validDate", c.validDate,
                "superpositionTip", c.stackable ? "可与其他类型优惠券叠加使用" : "不可与其他优惠券叠加使用",
                "shopType", c.shopType, "shopName", seed.shop.shopName, "received", status != null, "selected", selected);
    }

    List<Object> couponCenter(User u) {
        return coupons.values().stream().map(c -> coupon(c, u, false)).collect(Collectors.toList());
    }

    /** The coupons the user has not received yet. */
    List<Object> homeCoupons(User u) {
        return coupons.values().stream().filter(c -> u == null || !u.coupons.containsKey(c.couponId))
                .map(c -> coupon(c, u, false)).collect(Collectors.toList());
    }

    /** Coupons usable on some product of the brand. */
    List<Object> brandCoupons(String brandId, User u) {
        return coupons.values().stream().filter(c -> products.values().stream().anyMatch(p -> p.brandId.equals(brandId) && applies(c, p)))
                .map(c -> coupon(c, u, false)).collect(Collectors.toList());
    }

    /** The user's coupons; status "" for all, else 0 unused or 2 used. */
    List<Object> myCoupons(User u, String status) {
        return u.coupons.entrySet().stream().filter(e -> blank(status) || status.equals(String.valueOf(e.getValue())))
                .map(e -> coupon(coupons.get(e.getKey()), u, false)).collect(Collectors.toList());
    }

    List<Object> couponProducts(String couponId) {
        failIf(!coupons.containsKey(couponId), "优惠券不存在");
        return products.values().stream().filter(p -> p.onShelf && applies(coupons.get(couponId), p)).map(this::productBean).collect(Collectors.toList());
    }

    Object productCoupons(String productId, User u) {
        Product p = product(productId);
        return m("shopCoupon", coupons.values().stream().filter(c -> c.shopType == 1 && applies(c, p)).map(c -> coupon(c, u, false)).collect(Collectors.toList()),
                "planCoupon", coupons.values().stream().filter(c -> c.shopType != 1 && applies(c, p)).map(c -> coupon(c, u, false)).collect(Collectors.toList()));
    }

    /** One coupon, or with no id every coupon not received yet. */
    Object receive(User u, String couponId) {
        if (blank(couponId)) {
            coupons.keySet().forEach(id -> u.coupons.putIfAbsent(id, 0));
            return null;
        }
        failIf(!coupons.containsKey(couponId), "优惠券不存在");
        failIf(u.coupons.containsKey(couponId), "您已领取过该优惠券");
        u.coupons.put(couponId, 0);
        return null;
    }

    /** "productId:amount" entries summed per product. */
    private static Map<String, Double> amounts(List<String> productAmounts) {
        Map<String, Double> out = new LinkedHashMap<>();
        for (String entry : productAmounts) {
            int at = entry.lastIndexOf(':');
            out.merge(entry.substring(0, at), Double.parseDouble(entry.substring(at + 1)), Double::sum);
        }
        return out;
    }

    private double applicable(Coupon c, Map<String, Double> amounts) {
        return amounts.entrySet().stream().filter(e -> products.containsKey(e.getKey()) && applies(c, products.get(e.getKey())))
                .mapToDouble(Map.Entry::getValue).sum();
    }

    private boolean usable(Coupon c, Map<String, Double> amounts) {
        double a = applicable(c, amounts);
        return a > 0 && a >= c.threshold;
    }

    /** Several coupons go together only when all may be stacked and no two have the same owner. */
    private static boolean combinable(List<Coupon> chosen) {
        return chosen.size() <= 1 || (chosen.stream().allMatch(c -> c.stackable)
                && chosen.stream().map(c -> c.shopType).distinct().count() == chosen.size());
    }

    /** The discount of the chosen coupons of one owner (shopType), or of all with 0, at most the total. */
    private double discount(List<Coupon> chosen, Map<String, Double> amounts, int shopType) {
        double sum = chosen.stream().filter(c -> shopType == 0 || c.shopType == shopType)
                .mapToDouble(c -> Math.min(c.faceValue, applicable(c, amounts))).sum();
        return r2(Math.min(sum, amounts.values().stream().mapToDouble(Double::doubleValue).sum()));
    }

    /** The user's unused coupons these amounts can use, the best choice of them, or the user's own choice. */
    Object couponOrder(User u, String best, String currentCouponId, List<String> productAmounts, List<String> selectedIds) {
        Map<String, Double> amounts = amounts(productAmounts);
        List<Coupon> candidates = u.coupons.entrySet().stream().filter(e -> e.getValue() == 0 && usable(coupons.get(e.getKey()), amounts))
                .map(e -> coupons.get(e.getKey())).collect(Collectors.toList());
        List<Coupon> bestChoice = new ArrayList<>();
        for (int mask = 1; mask < (1 << Math.min(candidates.size(), 12)); mask++) {
            List<Coupon> choice = new ArrayList<>();
            for (int i = 0; i < candidates.size(); i++) {
                if ((mask & (1 << i)) != 0) {
                    choice.add(candidates.get(i));
                }
            }
            if (combinable(choice) && discount(choice, amounts, 0) > discount(bestChoice, amounts, 0)) {
                bestChoice = choice;
            }
        }
        List<Coupon> chosen = bestChoice;
        if (!"true".equals(best)) {
            chosen = candidates.stream().filter(c -> selectedIds.contains(c.couponId)).collect(Collectors.toList());
            if (!combinable(chosen)) {
                chosen = candidates.stream().filter(c -> c.couponId.equals(currentCouponId)).collect(Collectors.toList());
            }
        }
        List<Coupon> selected = chosen;
        double d = discount(chosen, amounts, 0);
        return m("couponShopList", candidates.stream().filter(c -> c.shopType == 1).map(c -> coupon(c, u, selected.contains(c))).collect(Collectors.toList()),
                "couponPlanList", candidates.stream().filter(c -> c.shopType != 1).map(c -> coupon(c, u, selected.contains(c))).collect(Collectors.toList()),
                "best", d == discount(bestChoice, amounts, 0), "discountAmount", d);
    }

    // ---- cart

    private CartLine line(User u, String id) {
        return u.cart.stream().filter(l -> l.shoppingCartId.equals(id)).findFirst().orElseThrow(() -> fail("购物车中没有该商品"));
    }

    List<Object> cartList(User u) {
        List<Object> out = new ArrayList<>();
        for (CartLine l : u.cart) {
            Product p = products.get(l.productId);
            String key = skuKey(p, l.standardIds);
            out.add(m("shoppingCartId", l.shoppingCartId, "productId", p.productId, "productName", p.productName,
                    "coverImageUrl", img(p.productId), "price", key == null ? p.price : price(p, l.standardIds), "count", l.count,
                    "standardType", p.specs.isEmpty() ? 0 : 1, "standardName", key == null ? "" : specName(p, l.standardIds),
                    "productUsable", p.onShelf, "repertoryUsable", key == null || stock(p, key) >= l.count, "standardUsable", key != null));
        }
        return out;
    }

    /** Adds to the line of the same product and spec, or makes a new line. */
    Object addToCart(User u, String productId, List<String> standardIds, String count) {
        Product p = product(productId);
        int n = count(count);
        String key = skuKey(p, standardIds);
        failIf(key == null, "请选择商品规格");
        for (CartLine l : u.cart) {
            if (l.productId.equals(productId) && key.equals(skuKey(p, l.standardIds))) {
                l.count += n;
                return null;
            }
        }
        CartLine l = new CartLine();
        l.shoppingCartId = nextId("sc");
        l.productId = productId;
        l.standardIds = new ArrayList<>(standardIds);
        l.count = n;
        u.cart.add(l);
        return null;
    }

    /** Changes the count by step; it stays at least 1. */
    Object increaseCart(User u, String lineId, String step) {
        CartLine l = line(u, lineId);
        l.count = Math.max(1, l.count + num(step, "数量不正确"));
        return m("count", l.count);
    }

    Object updateCart(User u, String lineId, String count) {
        CartLine l = line(u, lineId);
        l.count = count(count);
        return m("count", l.count);
    }

    Object deleteCart(User u, List<String> lineIds) {
        u.cart.removeIf(l -> lineIds.contains(l.shoppingCartId));
        return null;
    }

    /** A new spec for a line; a line of the same product and spec takes its count. */
    Object changeCartSpec(User u, String lineId, List<String> standardIds) {
        CartLine l = line(u, lineId);
        Product p = products.get(l.productId);
        String key = skuKey(p, standardIds);
        failIf(key == null, "规格不存在");
        for (CartLine other : u.cart) {
            if (other != l && other.productId.equals(l.productId) && key.equals(skuKey(p, other.standardIds))) {
                other.count += l.count;
                u.cart.remove(l);
                return null;
            }
        }
        l.standardIds = new ArrayList<>(standardIds);
        return null;
    }

    // ---- addresses

    private Address address(User u, String id) {
        return u.addresses.stream().filter(a -> a.addressId.equals(id)).findFirst().orElseThrow(() -> fail("地址不存在"));
    }

    private Object addressInfo(Address a) {
        List<Area> path = areaPath(a.areaCode);
        return m("addressId", a.addressId, "name", a.name, "phone", a.phone, "province", path.get(0).name, "city", path.get(1).name,
                "county", path.get(2).name, "town", path.get(3).name, "townCode", a.areaCode, "address", a.address, "isDefault", a.isDefault ? 1 : 0);
    }

    /** The list shows the whole address, regions and street. */
    Object addressList(User u) {
        return u.addresses.stream().map(a -> m("addressId", a.addressId, "name", a.name, "phone", a.phone,
                "address", areaPath(a.areaCode).stream().map(x -> x.name).collect(Collectors.joining()) + a.address,
                "isDefault", a.isDefault ? 1 : 0)).collect(Collectors.toList());
    }

    Object addressDetail(User u, String id) {
        return addressInfo(address(u, id));
    }

    Object defaultAddress(User u) {
        return u.addresses.stream().filter(a -> a.isDefault).findFirst().map(this::addressInfo).orElse(null);
    }

    /** Adds (no id) or edits an address; the first one and one marked "1" become the default. */
    Object addressSubmit(User u, String street, String id, String areaCode, String isDefault, String name, String phone) {
        failIf(blank(name) || phone == null || !phone.matches("\\d{11}"), "请填写正确的收货人和手机号");
        failIf(areaPath(areaCode) == null, "请选择所在地区");
        failIf(blank(street), "请填写详细地址");
        Address a = blank(id) ? new Address() : address(u, id);
        if (blank(id)) {
            a.addressId = nextId("a");
            u.addresses.add(a);
        }
        a.name = name;
        a.phone = phone;
        a.areaCode = areaCode;
        a.address = street;
        a.isDefault = "1".equals(isDefault) || u.addresses.size() == 1;
        for (Address other : u.addresses) {
            other.isDefault = other == a ? a.isDefault : other.isDefault && !a.isDefault;
        }
        return null;
    }

    // ---- orders

    private Order ownOrder(User u, String orderId) {
        Order o = order(orderId);
        failIf(o == null || !o.phone.equals(u.phone), "订单不存在");
        expire(o);
        return o;
    }

    private OrderItem item(Product p, List<String> standardIds, int count) {
        failIf(!p.onShelf, p.productName + "已下架");
        failIf(skuKey(p, standardIds) == null, p.productName + "的规格不存在");
        OrderItem i = new OrderItem();
        i.productId = p.productId;
        i.standardIds = new ArrayList<>(standardIds);
        i.productName = p.productName;
        i.standardName = specName(p, standardIds);
        i.imageUrl = img(p.productId);
        i.price = price(p, standardIds);
        i.count = count;
        return i;
    }

    Object submitOrder(User u, String addressId, String count, String productId, List<String> standardIds, List<String> couponIds) {
        List<OrderItem> items = new ArrayList<>();
        items.add(item(product(productId), standardIds, count(count)));
        return makeOrder(u, addressId, items, couponIds);
    }

    /** An order of cart lines, which then leave the cart. */
    Object cartSubmit(User u, String addressId, List<String> lineIds, List<String> couponIds) {
        failIf(lineIds.isEmpty(), "请选择要结算的商品");
        List<CartLine> lines = lineIds.stream().map(id -> line(u, id)).collect(Collectors.toList());
        Object result = makeOrder(u, addressId, lines.stream().map(l -> item(products.get(l.productId), l.standardIds, l.count))
                .collect(Collectors.toList()), couponIds);
        u.cart.removeAll(lines);
        return result;
    }

    /** Checks stock and coupons, then takes the stock and the coupons and records the order. */
    private Object makeOrder(User u, String addressId, List<OrderItem> items, List<String> couponIds) {
        failIf(blank(addressId), "请选择收货地址");
        Address a = address(u, addressId);
        Map<String, Integer> need = new HashMap<>();
        List<String> amountKeys = new ArrayList<>();
        for (OrderItem i : items) {
            Product p = products.get(i.productId);
            String key = skuKey(p, i.standardIds);
            failIf(stock(p, key) < need.merge(p.productId + "|" + key, i.count, Integer::sum), p.productName + "库存不足");
            amountKeys.add(p.productId + ":" + r2(i.price * i.count));
        }
        Map<String, Double> amounts = amounts(amountKeys);
        List<Coupon> chosen = new ArrayList<>();
        for (String id : couponIds) {
            failIf(!Integer.valueOf(0).equals(u.coupons.get(id)) || !usable(coupons.get(id), amounts), "优惠券不可用");
            chosen.add(coupons.get(id));
        }
        failIf(!combinable(chosen), "所选优惠券不能同时使用");
        Order o = new Order();
        o.orderId = nextId("o");
        o.orderNo = "TS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", seq % 1000);
        o.phone = u.phone;
        o.orderStatus = 1;
        o.createTime = System.currentTimeMillis();
        o.orderAmount = r2(amounts.values().stream().mapToDouble(Double::doubleValue).sum());
        o.shopDiscountAmount = discount(chosen, amounts, 1);
        o.discountAmount = r2(Math.min(discount(chosen, amounts, 2), o.orderAmount - o.shopDiscountAmount));
        o.totalAmount = r2(o.orderAmount - o.shopDiscountAmount - o.discountAmount);
        o.address = new Address();
        o.address.addressId = a.addressId;
        o.address.name = a.name;
        o.address.phone = a.phone;
        o.address.areaCode = a.areaCode;
        o.address.address = a.address;
        o.items = items;
        for (Coupon c : chosen) {
            o.couponIds.add(c.couponId);
            u.coupons.put(c.couponId, 2);
        }
        moveStock(o, -1);
        orders.add(0, o);
        return m("orderId", o.orderId, "orderNo", o.orderNo, "totalAmount", o.totalAmount);
    }

    private void moveStock(Order o, int sign) {
        for (OrderItem i : o.items) {
            Product p = products.get(i.productId);
            String key = skuKey(p, i.standardIds);
            p.skuStock.put(key, stock(p, key) + sign * i.count);
            p.saleNum -= sign * i.count;
        }
    }

    /** An unpaid order past its pay window is cancelled. */
    private void expire(Order o) {
        if (o.orderStatus == 1 && System.currentTimeMillis() > o.createTime + PAY_WINDOW) {
            cancel(o);
        }
    }

    /** Gives back the stock and the coupons. */
    private void cancel(Order o) {
        o.orderStatus = 5;
        moveStock(o, 1);
        o.couponIds.forEach(id -> users.get(o.phone).coupons.put(id, 0));
    }

    private Object orderBean(Order o) {
        AfterSale as = afterSales.get(o.orderId);
        return m("orderId", o.orderId, "orderNo", o.orderNo, "orderStatus", o.orderStatus, "orderStatusName", STATUS_NAMES[o.orderStatus],
                "refundStatus", o.refundStatus, "allowCancel", o.orderStatus == 1, "allowPay", o.orderStatus == 1, "allowConfirm", o.orderStatus == 3,
                "expirePayTime", o.orderStatus == 1 ? Math.max(0, o.createTime + PAY_WINDOW - System.currentTimeMillis()) : 0,
                "orderAmount", o.orderAmount, "shopDiscountAmount", o.shopDiscountAmount, "discountAmount", o.discountAmount,
                "totalAmount", o.totalAmount, "createDate", date(o.createTime), "addressInfo", addressInfo(o.address), "shopInfo", shopInfo(),
                "orderItemList", o.items.stream().map(i -> m("productName", i.productName, "standardName", i.standardName,
                        "imageUrl", i.imageUrl, "price", i.price, "count", i.count)).collect(Collectors.toList()),
                "logisticsInfo", o.sendDate == null ? null : m("sendDate", o.sendDate, "content", o.logistics),
                "payInfo", o.payDate == null ? null : m("payDate", o.payDate, "imageList", o.payImages),
                "afterSaleInfo", as == null ? null : m("afterSaleImageList", as.images, "handlingImageList", new ArrayList<>()));
    }

    /** Type "" for all, "1" to "4" for the orders in that state. */
    List<Object> orderList(User u, String type) {
        orders.stream().filter(o -> o.phone.equals(u.phone)).forEach(this::expire);
        return orders.stream().filter(o -> o.phone.equals(u.phone) && (blank(type) || type.equals(String.valueOf(o.orderStatus))))
                .map(this::orderBean).collect(Collectors.toList());
    }

    Object orderDetail(User u, String orderId) {
        return orderBean(ownOrder(u, orderId));
    }

    Object cancelOrder(User u, String orderId) {
        Order o = ownOrder(u, orderId);
        failIf(o.orderStatus != 1, "当前订单状态不能取消");
        cancel(o);
        return null;
    }

    Object confirmOrder(User u, String orderId) {
        Order o = ownOrder(u, orderId);
        failIf(o.orderStatus != 3, "当前订单状态不能确认收货");
        o.orderStatus = 4;
        return null;
    }

    Object payStatus(User u, String orderId) {
        return m("payStatus", ownOrder(u, orderId).payStatus);
    }

    /** Test hook: moves an order to a state, with the pay date, shipping or refund that state implies. */
    void moveOrder(String orderId, int status) {
        Order o = order(orderId);
        o.orderStatus = status;
        o.payDate = status >= 2 && status != 5 && o.payDate == null ? date(System.currentTimeMillis()) : o.payDate;
        if ((status == 3 || status == 4) && o.sendDate == null) {
            o.sendDate = date(System.currentTimeMillis());
            o.logistics = "顺丰速运 SF" + (1000000000L + random.nextInt(900000000)) + "，已从广州仓发出";
        }
        o.refundStatus = status == 7 && afterSales.containsKey(orderId) ? 4 : o.refundStatus;
    }

    // ---- after-sale

    /** Refund only (type 0) depends on whether the goods arrived; return and exchange have their own. */
    Object reasons(String deliveryStatus, String type) {
        List<String> list = seed.reasons.get("0".equals(type) ? "0-" + deliveryStatus : type);
        return list == null ? new ArrayList<>() : list.stream().map(r -> m("reason", r)).collect(Collectors.toList());
    }

    Object applyAfterSale(User u, String orderId, String type, String deliveryStatus, String reason, String amount, String remark, List<String> images) {
        Order o = ownOrder(u, orderId);
        failIf(o.orderStatus != 3 && o.orderStatus != 4, "当前订单状态不能申请售后");
        failIf(o.refundStatus != 0, "该订单已申请售后");
        failIf(blank(reason), "请选择申请原因");
        failIf(blank(remark), "请输入您遇到的问题");
        failIf(amount == null || !amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0 || Double.parseDouble(amount) > o.totalAmount,
                "申请金额必须为0.01~" + o.totalAmount + "元");
        AfterSale as = new AfterSale();
        as.orderId = orderId;
        as.type = num(type, "售后类型不正确");
        as.deliveryStatus = blank(deliveryStatus) ? 0 : num(deliveryStatus, "收货状态不正确");
        as.reason = reason;
        as.refundAmount = r2(Double.parseDouble(amount));
        as.remark = remark;
        as.images.addAll(images);
        afterSales.put(orderId, as);
        o.refundStatus = 1;
        return null;
    }

    private AfterSale ownAfterSale(User u, String orderId) {
        AfterSale as = afterSales.get(ownOrder(u, orderId).orderId);
        failIf(as == null, "该订单没有售后申请");
        return as;
    }

    Object afterSaleDetail(User u, String orderId) {
        AfterSale as = ownAfterSale(u, orderId);
        return m("type", as.type, "reason", as.reason, "refundAmount", as.refundAmount, "remark", as.remark);
    }

    Object cancelAfterSale(User u, String orderId) {
        ownAfterSale(u, orderId);
        failIf(order(orderId).refundStatus == 4, "退款已完成，不能取消");
        afterSales.remove(orderId);
        order(orderId).refundStatus = 0;
        return null;
    }

    /** The return's logistics; the request is then being handled (refund status 2). */
    Object afterSaleLogistics(User u, String orderId, String logisticsInfo, String expressCompany) {
        AfterSale as = ownAfterSale(u, orderId);
        failIf(blank(logisticsInfo) || blank(expressCompany), "请填写退货物流信息");
        as.logisticsInfo = logisticsInfo;
        as.expressCompany = expressCompany;
        order(orderId).refundStatus = 2;
        return null;
    }

    // ---- payment and bank cards

    private Order payableOrder(User u, String orderId) {
        Order o = ownOrder(u, orderId);
        failIf(o.orderStatus != 1, "订单当前不可支付");
        return o;
    }

    private BankCard card(User u, String bankId) {
        return u.cards.stream().filter(c -> c.bankId.equals(bankId)).findFirst().orElseThrow(() -> fail("银行卡不存在"));
    }

    Object alipay(User u, String orderId) {
        return base + "/pay/alipay?orderId=" + payableOrder(u, orderId).orderId;
    }

    /** Sends the quick-pay code to the card's phone; the money itself is the bank's business. */
    Object payApply(User u, String bankId, String orderId) {
        BankCard c = card(u, bankId);
        payableOrder(u, orderId);
        issueCode(c.bankMobile);
        return null;
    }

    Object fastPay(User u, String bankId, String orderId, String smsCode) {
        BankCard c = card(u, bankId);
        payableOrder(u, orderId);
        checkCode(c.bankMobile, smsCode);
        return null;
    }

    List<Object> bankList(User u) {
        return u.cards.stream().map(c -> m("bankId", c.bankId, "bankName", c.bankName, "bankAccount", c.bankAccount,
                "bankMobile", c.bankMobile, "type", c.type)).collect(Collectors.toList());
    }

    Object signApply(User u, String bankAccount, String bankMobile) {
        failIf(!u.certified, "请先完成实名认证");
        failIf(bankAccount == null || !bankAccount.matches("\\d{12,19}"), "银行卡号格式不正确");
        failIf(bankMobile == null || !bankMobile.matches("\\d{11}"), "手机号格式不正确");
        failIf(u.cards.stream().anyMatch(c -> c.bankAccount.equals(bankAccount)), "该银行卡已绑定");
        u.pendingCards.put(bankAccount, bankMobile);
        issueCode(bankMobile);
        return null;
    }

    /** Binds the card with the code sent to its phone; cards starting 62 are debit cards. */
    Object sign(User u, String bankAccount, String smsCode) {
        String mobile = bankAccount == null ? null : u.pendingCards.get(bankAccount);
        failIf(mobile == null, "请先获取验证码");
        checkCode(mobile, smsCode);
        u.pendingCards.remove(bankAccount);
        BankCard c = new BankCard();
        c.bankId = nextId("bk");
        c.bankAccount = bankAccount;
        c.bankMobile = mobile;
        c.bankName = bankAccount.startsWith("622202") ? "中国工商银行" : bankAccount.startsWith("621700") ? "中国建设银行" : "银联卡";
        c.type = bankAccount.startsWith("62") ? 1 : 2;
        u.cards.add(c);
        return null;
    }

    Object unbind(User u, String bankId, String smsCode) {
        BankCard c = card(u, bankId);
        checkCode(c.bankMobile, smsCode);
        u.cards.remove(c);
        return null;
    }
}
