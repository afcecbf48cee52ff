/*
 * Declares the shop's server endpoints as a Retrofit interface, one method per relative path,
 * grouped by area. Each method takes the request headers as a map, so the caller builds them for
 * every call, and each reply is typed as BaseResponse around the payload class the screen reads.
 * Relative paths are resolved against the base URL of the Retrofit instance that creates this
 * interface. With the RxJava adapter each method returns an Observable, and the request is sent
 * only when that Observable is subscribed.
 */
package com.zaldemex.truckshop.api;

import com.zaldemex.truckshop.bean.AddressBean;
import com.zaldemex.truckshop.bean.AddressInfo;
import com.zaldemex.truckshop.bean.AfterSaleBean;
import com.zaldemex.truckshop.bean.AreaBean;
import com.zaldemex.truckshop.bean.BankCardBean;
import com.zaldemex.truckshop.bean.BaseInfo;
import com.zaldemex.truckshop.bean.Brand;
import com.zaldemex.truckshop.bean.CartProduct;
import com.zaldemex.truckshop.bean.CartProductNum;
import com.zaldemex.truckshop.bean.CategoryBean;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.CouponListBean;
import com.zaldemex.truckshop.bean.CouponOrderBean;
import com.zaldemex.truckshop.bean.FileResponse;
import com.zaldemex.truckshop.bean.IndexBean;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.bean.OrderBean;
import com.zaldemex.truckshop.bean.PayInfo;
import com.zaldemex.truckshop.bean.PayStatus;
import com.zaldemex.truckshop.bean.ProductInfo;
import com.zaldemex.truckshop.bean.ReasonBean;
import com.zaldemex.truckshop.bean.Spec;
import com.zaldemex.truckshop.bean.SpecInfo;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.bean.TelephoneBean;
import com.zaldemex.truckshop.bean.UserBean;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.bean.VersionInfo;
import com.zaldemex.truckshop.net.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

// Calls with a params map POST it as the JSON body; the others GET with their arguments as query parameters; uploadFile POSTs its multipart body.
public interface API {
    // user
    @POST("api/user/sendCode")
    Observable<BaseResponse<NullBean>> sendVertiferCode(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Body map keys are untyped, so a misspelled key still compiles and is sent as written; among
     * the user calls this is the only one whose payload is a UserBean.
     */
    @POST("api/user/login")
    Observable<BaseResponse<UserBean>> login(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @POST("api/user/register")
    Observable<BaseResponse<NullBean>> userRegister(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Takes no id or body; apart from the URL, the headers map is its only argument.
     */
    @GET("api/user/info")
    Observable<BaseResponse<BaseInfo>> userInfo(@HeaderMap Map<String, String> headers);

    @GET("api/user/signOut")
    Observable<BaseResponse<NullBean>> signOut(@HeaderMap Map<String, String> headers);

    /**
     * Header-only like userInfo, but the payload is a ValidateBean.
     */
    @GET("api/user/identity")
    Observable<BaseResponse<ValidateBean>> identityValidate(@HeaderMap Map<String, String> headers);

    @POST("api/user/certification")
    Observable<BaseResponse<NullBean>> certification(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Feed a code from a returned AreaBean back as areaCode to walk one level down; a null
     * areaCode leaves the parameter out of the URL.
     */
    @GET("api/area/list")
    Observable<BaseResponse<List<AreaBean>>> areaList(@HeaderMap Map<String, String> headers, @Query("areaCode") String areaCode);

    // common
    @GET("api/common/baseInfo")
    Observable<BaseResponse<TelephoneBean>> baseInfo(@HeaderMap Map<String, String> headers);

    @GET("api/common/version")
    Observable<BaseResponse<VersionInfo>> updateInfo(@HeaderMap Map<String, String> headers);

    /**
     * Returns the top-level PayInfo bean, a different class from OrderBean.PayInfo although both
     * share the simple name.
     */
    @GET("api/common/payInfo")
    Observable<BaseResponse<PayInfo>> payInfo(@HeaderMap Map<String, String> headers);

    @POST("api/common/advice")
    Observable<BaseResponse<NullBean>> advice(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * The caller builds the whole RequestBody, including its content type and parts; the reply is
     * a list of FileResponse rather than a single one.
     */
    @POST("api/file/upload")
    Observable<BaseResponse<List<FileResponse>>> uploadFile(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    // home, categories, products
    @GET("api/index/data")
    Observable<BaseResponse<IndexBean>> indexData(@HeaderMap Map<String, String> headers);

    /**
     * Returns a list of CategoryBean; deeper levels, if sent, arrive nested in childrenList, as
     * this interface has no other category call.
     */
    @GET("api/category/list")
    Observable<BaseResponse<List<CategoryBean>>> getCategoryInfo(@HeaderMap Map<String, String> headers);

    /**
     * Retrofit URL-encodes the keyword, so spaces or non-ASCII text can be passed as typed.
     */
    @GET("api/product/search")
    Observable<BaseResponse<List<IndexBean.ProductBean>>> searchProduct(@HeaderMap Map<String, String> headers, @Query("keyword") String keyword);

    /**
     * Both filters are strings; a null one is dropped from the query, so a caller can send either
     * alone.
     */
    @GET("api/product/brands")
    Observable<BaseResponse<List<Brand>>> brandList(@HeaderMap Map<String, String> headers, @Query("categoryId") String categoryId, @Query("categoryType") String categoryType);

    /**
     * Every argument is a String, so numbers are converted first: String.valueOf(1) and
     * String.valueOf(20) send page=1&size=20; a null brandId or category filter is omitted.
     */
    @GET("api/product/list")
    Observable<BaseResponse<List<IndexBean.ProductBean>>> productList(@HeaderMap Map<String, String> headers, @Query("page") String page, @Query("size") String size,
                                                                      @Query("categoryId") String categoryId, @Query("categoryType") String categoryType, @Query("brandId") String brandId);

    /**
     * Takes a productId such as the one an IndexBean.ProductBean row carries.
     */
    @GET("api/product/detail")
    Observable<BaseResponse<ProductInfo>> productDetail(@HeaderMap Map<String, String> headers, @Query("productId") String productId);

    @GET("api/product/specs")
    Observable<BaseResponse<List<Spec>>> productSpecs(@HeaderMap Map<String, String> headers, @Query("productId") String productId);

    /**
     * standardIds is a single query value; joining several ids into it is left to the caller, and
     * this interface does not split them.
     */
    @GET("api/product/specInfo")
    Observable<BaseResponse<SpecInfo>> specInfo(@HeaderMap Map<String, String> headers, @Query("productId") String productId, @Query("standardIds") String standardIds);

    /**
     * Unlike the coupon list calls below, the payload is one CouponListBean, not a List.
     */
    @GET("api/product/coupons")
    Observable<BaseResponse<CouponListBean>> getProductCouponlist(@HeaderMap Map<String, String> headers, @Query("productId") String productId);

    // coupons
    @GET("api/coupon/list")
    Observable<BaseResponse<List<CouponBean>>> getCouponList(@HeaderMap Map<String, String> headers, @Query("page") String page, @Query("size") String size);

    @GET("api/coupon/home")
    Observable<BaseResponse<List<CouponBean>>> getHomeCoupon(@HeaderMap Map<String, String> headers, @Query("page") String page, @Query("size") String size);

    @GET("api/coupon/brand")
    Observable<BaseResponse<List<CouponBean>>> getBrandCouponList(@HeaderMap Map<String, String> headers, @Query("brandId") String brandId, @Query("page") String page, @Query("size") String size);

    /**
     * couponStatus is a string filter alongside paging; a null value drops it from the query.
     */
    @GET("api/coupon/mine")
    Observable<BaseResponse<List<CouponBean>>> getMyCouponList(@HeaderMap Map<String, String> headers, @Query("couponStatus") String couponStatus, @Query("page") String page, @Query("size") String size);

    /**
     * Here page and size come before couponId, while getBrandCouponList puts brandId first; all
     * are Strings, so a swapped argument compiles silently.
     */
    @GET("api/coupon/products")
    Observable<BaseResponse<List<IndexBean.ProductBean>>> getCouponProductList(@HeaderMap Map<String, String> headers, @Query("page") String page, @Query("size") String size, @Query("couponId") String couponId);

    @POST("api/coupon/receive")
    Observable<BaseResponse<NullBean>> receiveCoupon(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Although it returns coupon data, this is a POST, so its inputs travel in the body map, not
     * the query.
     */
    @POST("api/coupon/order")
    Observable<BaseResponse<CouponOrderBean>> getCouponOrderList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    // cart
    @POST("api/cart/add")
    Observable<BaseResponse<NullBean>> addToCart(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Paged like the coupon lists, with page and size as strings.
     */
    @GET("api/cart/list")
    Observable<BaseResponse<List<CartProduct>>> cartProductList(@HeaderMap Map<String, String> headers, @Query("page") String page, @Query("size") String size);

    @POST("api/cart/increase")
    Observable<BaseResponse<CartProductNum>> increaseCartProductNum(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Shares CartProductNum as its payload with increaseCartProductNum, so both replies have the
     * same shape.
     */
    @POST("api/cart/update")
    Observable<BaseResponse<CartProductNum>> updateCartProductNum(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @POST("api/cart/delete")
    Observable<BaseResponse<NullBean>> deleteCartProduct(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @POST("api/cart/spec")
    Observable<BaseResponse<NullBean>> selectCartProductSpec(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    // addresses
    @GET("api/address/default")
    Observable<BaseResponse<AddressInfo>> defaultAddress(@HeaderMap Map<String, String> headers);

    /**
     * Returns the lighter AddressBean rows; fetch AddressInfo through addressDetail with a row's
     * addressId for the region parts.
     */
    @GET("api/address/list")
    Observable<BaseResponse<List<AddressBean>>> addressList(@HeaderMap Map<String, String> headers);

    @GET("api/address/detail")
    Observable<BaseResponse<AddressInfo>> addressDetail(@HeaderMap Map<String, String> headers, @Query("addressId") String addressId);

    /**
     * One submit call for the address body; the interface has no separate create or edit path.
     */
    @POST("api/address/submit")
    Observable<BaseResponse<NullBean>> addressSubmit(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    // orders
    @POST("api/order/submit")
    Observable<BaseResponse<SubmitResponse>> orderSubmit(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Returns the same SubmitResponse as orderSubmit, so both submit paths can share result
     * handling.
     */
    @POST("api/order/cartSubmit")
    Observable<BaseResponse<SubmitResponse>> cartOrderSubmit(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * orderType is a string filter; passing null omits it from the query.
     */
    @GET("api/order/list")
    Observable<BaseResponse<List<OrderBean>>> orderList(@HeaderMap Map<String, String> headers, @Query("page") String page, @Query("size") String size, @Query("orderType") String orderType);

    @GET("api/order/detail")
    Observable<BaseResponse<OrderBean>> orderInfo(@HeaderMap Map<String, String> headers, @Query("orderId") String orderId);

    @POST("api/order/cancel")
    Observable<BaseResponse<NullBean>> cancelOrder(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @POST("api/order/confirm")
    Observable<BaseResponse<NullBean>> confirm(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Keyed by orderId like orderInfo, but returns PayStatus instead of a full OrderBean.
     */
    @GET("api/order/status")
    Observable<BaseResponse<PayStatus>> orderStatus(@HeaderMap Map<String, String> headers, @Query("orderId") String orderId);

    // after-sale
    @POST("api/aftersale/reasons")
    Observable<BaseResponse<List<ReasonBean>>> afterSaleReasonList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Apply, cancel and logistics are separate POSTs with no order enforced among them, and
     * afterSaleDetail is the only after-sale call that takes orderId in the query.
     */
    @POST("api/aftersale/apply")
    Observable<BaseResponse<NullBean>> afterSale(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @GET("api/aftersale/detail")
    Observable<BaseResponse<AfterSaleBean>> afterSaleDetail(@HeaderMap Map<String, String> headers, @Query("orderId") String orderId);

    @POST("api/aftersale/cancel")
    Observable<BaseResponse<NullBean>> afterSaleCancel(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @POST("api/aftersale/logistics")
    Observable<BaseResponse<NullBean>> afterSaleLog(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    // payment and bank cards
    @POST("api/pay/alipay")
    Observable<BaseResponse<String>> alipay(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Unlike alipay, whose payload is a bare String, this call's payload is NullBean.
     */
    @POST("api/pay/apply")
    Observable<BaseResponse<NullBean>> payApply(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @POST("api/pay/fastPay")
    Observable<BaseResponse<NullBean>> fastPay(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Paged bank card rows; page and size are strings as elsewhere.
     */
    @GET("api/bank/list")
    Observable<BaseResponse<List<BankCardBean>>> bankCardList(@HeaderMap Map<String, String> headers, @Query("page") String page, @Query("size") String size);

    @POST("api/bank/signApply")
    Observable<BaseResponse<NullBean>> signCardRequest(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * signApply and sign are two calls; the interface enforces no order between them.
     */
    @POST("api/bank/sign")
    Observable<BaseResponse<NullBean>> sign(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Body map only; which keys identify the card is not fixed by the interface.
     */
    @POST("api/bank/unbind")
    Observable<BaseResponse<NullBean>> unbindCard(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);
}
