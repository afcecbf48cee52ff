/*
 * A stand-in for the shop server, written for this project: the data it keeps. The seed classes
 * mirror stubs/server/data/shop-seed.json; the others are the state the server builds per user.
 */
package com.zaldemex.truckshop.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Model {
    /** The seed file. Image fields hold names served at /img/<name>.png. */
    public static class Seed {
        public Shop shop;
        public List<String> banners, recommend1, recommend2;
        public Version version;
        public PayAccounts payInfo;
        public List<Category> categories;
        public List<Brand> brands;
        public List<Product> products;
        public List<Coupon> coupons;
        public List<Area> areas;
        /** Keys: "0-0" refund only, not received; "0-1" refund only, received; "1" return; "2" exchange. */
        public Map<String, List<String>> reasons;
    }

    public static class Shop {
        public String shopName, shopLogo, customerTel;
    }

    public static class Version {
        public int versionCode;
        public String versionName;
        public int lowestVersionCode, upgradeType;
        public String upgradeTip;
    }

    public static class PayAccounts {
        public String wechatQrcode, alipayQrcode, bankName, openBank, bankAccount;
    }

    public static class Category {
        public String id, name;
        public List<Category> children;
    }

    public static class Brand {
        public String brandId, brandName;
    }

    public static class Product {
        public String productId, productName, brandId;
        /** A third-level category. */
        public String categoryId;
        public double price;
        /** Initial stock of each spec combination. */
        public int stock;
        public boolean onShelf;
        public String desc;
        public List<SpecGroup> specs = new ArrayList<>();
        public int saleNum;
        /** Stock by spec key (the chosen standard ids, sorted, joined with ","). */
        public Map<String, Integer> skuStock = new HashMap<>();
    }

    public static class SpecGroup {
        public String name;
        public List<SpecValue> values;
    }

    public static class SpecValue {
        public String id, name;
        /** Added to the product price when chosen. */
        public double add;
    }

    public static class Coupon {
        public String couponId;
        /** 1 voucher (no threshold), 2 spend-threshold. */
        public int couponType;
        public double faceValue, threshold;
        /** 1 all products, 2 one brand, 3 listed products. */
        public int useSceneType;
        public String brandId;
        public List<String> productIds = new ArrayList<>();
        /** 1 the shop's coupon, 2 the platform's. */
        public int shopType;
        public String validDate;
        /** May be used together with a coupon of the other owner. */
        public boolean stackable;
    }

    public static class Area {
        public String code, name;
        public List<Area> children;
    }

    public static class User {
        public String phone, username, areaCode, address, invitationCode;
        public boolean certified;
        public String realName, identityNo, identityIndate;
        public List<Address> addresses = new ArrayList<>();
        public List<CartLine> cart = new ArrayList<>();
        /** Received coupons: couponId to status (0 unused, 2 used). */
        public Map<String, Integer> coupons = new LinkedHashMap<>();
        public List<BankCard> cards = new ArrayList<>();
        /** Card number to the phone a signing code was sent to. */
        public Map<String, String> pendingCards = new HashMap<>();
        public List<String> advice = new ArrayList<>();
    }

    public static class Address {
        public String addressId, name, phone;
        /** areaCode: a town code of the area list; address: the street line. */
        public String areaCode, address;
        public boolean isDefault;
    }

    public static class CartLine {
        public String shoppingCartId, productId;
        public List<String> standardIds;
        public int count;
    }

    public static class BankCard {
        public String bankId, bankName, bankAccount, bankMobile;
        /** 1 debit, 2 credit. */
        public int type;
    }

    public static class Order {
        public String orderId, orderNo;
        /** The owner's phone. */
        public String phone;
        /** See ShopState.STATUS_NAMES. */
        public int orderStatus;
        /** 0 none, 1 applied, 2 being handled, 4 refunded. */
        public int refundStatus;
        /** What api/order/status answers: 0 unpaid, 1 paid, 2 being confirmed. */
        public int payStatus;
        public long createTime;
        public double orderAmount, shopDiscountAmount, discountAmount, totalAmount;
        public Address address;
        public List<OrderItem> items = new ArrayList<>();
        public List<String> couponIds = new ArrayList<>();
        public String payDate;
        public List<String> payImages = new ArrayList<>();
        public String sendDate, logistics;
    }

    public static class OrderItem {
        public String productId;
        public List<String> standardIds;
        public String productName, standardName, imageUrl;
        public double price;
        public int count;
    }

    public static class AfterSale {
        public String orderId;
        /** type: 0 refund only, 1 return and refund, 2 exchange; deliveryStatus: 0 not received, 1 received. */
        public int type, deliveryStatus;
        public String reason;
        public double refundAmount;
        public String remark;
        public List<String> images = new ArrayList<>();
        public String logisticsInfo, expressCompany;
    }

    public static class Upload {
        public String name, contentType;
        public byte[] bytes;
        public String businessType, businessId;
    }
}
