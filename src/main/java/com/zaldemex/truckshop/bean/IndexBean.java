/*
 * Holds the home page payload of api/index/data. Its nested ProductBean is also the row type
 * returned by search, the product list and the coupon product list, so one product row shape is
 * shared across those calls. The class only carries data and derives nothing.
 */
package com.zaldemex.truckshop.bean;

import java.util.List;

/**
 * Home page data: banner images, brand zone, two recommendation lists and the shop.
 */
public class IndexBean {

    /**
     * Bare strings, one per banner; no id or link travels with them.
     */
    private List<String> bannerList;
    private List<Brand> brandList;
    /**
     * Both recommendation lists share the ProductBean type; how products are split between them is
     * set by the response, not here.
     */
    private List<ProductBean> recommendList1;
    private List<ProductBean> recommendList2;
    private String shopName;
    private String shopLogo;

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    public List<ProductBean> getRecommendList1() {
        return recommendList1;
    }

    public void setRecommendList1(List<ProductBean> recommendList1) {
        this.recommendList1 = recommendList1;
    }

    public List<ProductBean> getRecommendList2() {
        return recommendList2;
    }

    public void setRecommendList2(List<ProductBean> recommendList2) {
        this.recommendList2 = recommendList2;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * Static, so it is built without an IndexBean; that lets the list calls in the API return it
     * on its own.
     */
    public static class ProductBean {

        private String productId;
        private String productName;
        /**
         * Kept as a String, so the price is shown as served and never parsed or rounded here.
         */
        private String productShowPrice;
        /**
         * An int count, unlike the String price beside it, so it can be compared or summed
         * directly.
         */
        private int saleNum;
        private String coverImageUrl;
        private String productDesc;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductShowPrice() {
            return productShowPrice;
        }

        public void setProductShowPrice(String productShowPrice) {
            this.productShowPrice = productShowPrice;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public void setCoverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }
    }
}
