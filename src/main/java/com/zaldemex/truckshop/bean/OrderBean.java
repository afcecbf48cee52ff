/*
 * Holds one order as returned by the order detail call and as each row of the order list. Nested
 * types carry the items, shipping, payment and after-sale parts, while address and shop reuse
 * AddressInfo and ProductInfo.ShopInfo. Status, action flags and amounts are all stored as served;
 * the class derives nothing from one field to another.
 */
package com.zaldemex.truckshop.bean;

import java.util.List;

/**
 * An order with its items. expirePayTime arrives as the milliseconds left to pay; refundStatus 0
 * means no after-sale.
 */
public class OrderBean {

    /**
     * The key sent as orderId to order detail, order status and after-sale detail; orderNo is a
     * separate field.
     */
    private String orderId;
    private String orderNo;
    private int orderStatus;
    /**
     * The server sends the display name beside the code, so no code-to-text table lives in this
     * class.
     */
    private String orderStatusName;
    private int refundStatus;
    /**
     * The three action flags are served values; nothing in this class ties them to orderStatus or
     * to each other.
     */
    private boolean allowCancel;
    private boolean allowPay;
    private boolean allowConfirm;
    /**
     * A remaining span, not a clock time: 900000 here means 15 minutes left when the reply was
     * built, so it does not depend on the device clock.
     */
    private long expirePayTime;
    /**
     * Four separate amounts as served; none is computed from the others in this class.
     */
    private double orderAmount;
    private double shopDiscountAmount;
    private double discountAmount;
    private double totalAmount;
    /**
     * A String as served; no date parsing happens here.
     */
    private String createDate;
    /**
     * The full AddressInfo, so the order carries region parts as well as the street line.
     */
    private AddressInfo addressInfo;
    private ProductInfo.ShopInfo shopInfo;
    private List<OrderItemList> orderItemList;
    private LogisticsInfo logisticsInfo;
    /**
     * This PayInfo is the nested OrderBean.PayInfo, because the member class shadows the top-level
     * PayInfo in the same package.
     */
    private PayInfo payInfo;
    private AfterSaleInfo afterSaleInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public boolean getAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public boolean getAllowPay() {
        return allowPay;
    }

    public void setAllowPay(boolean allowPay) {
        this.allowPay = allowPay;
    }

    public boolean getAllowConfirm() {
        return allowConfirm;
    }

    public void setAllowConfirm(boolean allowConfirm) {
        this.allowConfirm = allowConfirm;
    }

    public long getExpirePayTime() {
        return expirePayTime;
    }

    public void setExpirePayTime(long expirePayTime) {
        this.expirePayTime = expirePayTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getShopDiscountAmount() {
        return shopDiscountAmount;
    }

    public void setShopDiscountAmount(double shopDiscountAmount) {
        this.shopDiscountAmount = shopDiscountAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public ProductInfo.ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ProductInfo.ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<OrderItemList> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItemList> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public LogisticsInfo getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(LogisticsInfo logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public AfterSaleInfo getAfterSaleInfo() {
        return afterSaleInfo;
    }

    public void setAfterSaleInfo(AfterSaleInfo afterSaleInfo) {
        this.afterSaleInfo = afterSaleInfo;
    }

    /**
     * One line of the order; price and count are kept apart and no line total is computed here.
     */
    public static class OrderItemList {

        private String productName;
        private String standardName;
        private String imageUrl;
        private double price;
        private int count;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Shipping info held as two Strings: the send date as served and the content as one text.
     */
    public static class LogisticsInfo {

        private String sendDate;
        private String content;

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Payment details of this order; unrelated to the top-level PayInfo returned by
     * api/common/payInfo.
     */
    public static class PayInfo {

        private String payDate;
        /**
         * Reason text only; no code travels with it, so failures cannot be told apart by type
         * here.
         */
        private String failReason;
        /**
         * A list of strings with no paired ids or captions.
         */
        private List<String> imageList;

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
    }

    /**
     * Two separate image lists; nothing links an entry of one to an entry of the other.
     */
    public static class AfterSaleInfo {

        private List<String> afterSaleImageList;
        private List<String> handlingImageList;

        public List<String> getAfterSaleImageList() {
            return afterSaleImageList;
        }

        public void setAfterSaleImageList(List<String> afterSaleImageList) {
            this.afterSaleImageList = afterSaleImageList;
        }

        public List<String> getHandlingImageList() {
            return handlingImageList;
        }

        public void setHandlingImageList(List<String> handlingImageList) {
            this.handlingImageList = handlingImageList;
        }
    }
}
