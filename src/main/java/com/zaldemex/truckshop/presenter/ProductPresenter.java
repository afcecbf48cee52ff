/*
 * Runs the catalogue, spec, cart and coupon requests for one EntityView, in the same pattern as
 * the other presenters. Each method signs a map built with CommonUtil.getSignMap, calls apiStores,
 * passes the reply through RxHelper.handleResult, and reports the result to view.response with a
 * fixed code; errors become toasts. The two paged lists, productList and getCouponProductList, use
 * a fixed page size of "10" and pass a SmartRefreshLayout to RxSubscribe instead of a boolean.
 * getProductCouponlist is the only method that reshapes the reply before reporting it: it merges
 * two coupon lists into one.
 */
package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.Brand;
import com.zaldemex.truckshop.bean.CouponListBean;
import com.zaldemex.truckshop.bean.IndexBean;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.bean.ProductInfo;
import com.zaldemex.truckshop.bean.Spec;
import com.zaldemex.truckshop.bean.SpecInfo;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductPresenter extends BasePresenter<EntityView> {
    /**
     * Only categoryId is put into the signed map. categoryType is passed to brandList but is not
     * part of the map given to getSignMap.
     */
    public void brandList(String categoryId, String categoryType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        apiStores.brandList(CommonUtil.getSignMap(params),categoryId, categoryType)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<Brand>>(view.getContext(), true) {
                    @Override
                    protected void _onNext(List<Brand> response) {
                        // The brand list is reported under 6 without changes.
                        view.response(6, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });

    }
    /**
     * The signed map holds page, size, categoryId and brandId, but not categoryType. The call
     * itself receives all five values, plus size.
     */
    public void productList(String categoryId, String categoryType, String brandId, String page, SmartRefreshLayout refreshLayout) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The page size "10" is written twice, in the map and as a call argument, so changing the
        // page size means changing both literals.
        params.put("size", "10");
        params.put("categoryId", categoryId);
        params.put("brandId", brandId);
        apiStores.productList(CommonUtil.getSignMap(params),page, "10",categoryId, categoryType, brandId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<IndexBean.ProductBean>>(view.getContext(), refreshLayout) {
                    @Override
                    protected void _onNext(List<IndexBean.ProductBean> response) {
                        view.response(8, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });

    }
    /**
     * Fetches one product by id and reports the ProductInfo under 20.
     */
    public void productInfo(String productId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        apiStores.productDetail(CommonUtil.getSignMap(params),productId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ProductInfo>(view.getContext(), true) {
                    @Override
                    protected void _onNext(ProductInfo response) {
                        view.response(20, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
    /**
     * Reports the product's spec list under 21.
     */
    public void productSpecs(String productId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        apiStores.productSpecs(CommonUtil.getSignMap(params),productId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<Spec>>(view.getContext(), true) {
                    @Override
                    protected void _onNext(List<Spec> response) {
                        view.response(21, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
    /**
     * Here standardIds is a single String, while addToCart takes a String array. This call sends
     * productId and standardIds, signed and passed separately, and reports SpecInfo under 22.
     */
    public void specInfo(String productId, String standardIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("standardIds", standardIds);
        apiStores.specInfo(CommonUtil.getSignMap(params),productId,standardIds)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<SpecInfo>(view.getContext(), true) {
                    @Override
                    protected void _onNext(SpecInfo response) {
                        view.response(22, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });

    }
    /**
     * The standardIds array is stored in the map as the array object itself. The same map is both
     * signed and sent, and success is reported under 32.
     */
    public void addToCart(String count, String productId, String[] standardIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("productId", productId);
        params.put("standardIds", standardIds);
        apiStores.addToCart(CommonUtil.getSignMap(params),params)
                //解析返回JSON格式数据
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(32, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
    public void getProductCouponlist(String productId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        apiStores.getProductCouponlist(CommonUtil.getSignMap(params),productId).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<CouponListBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(CouponListBean  response) {
                        // shop coupons first, then platform coupons
                        List couponBeans=new ArrayList<>();
                        // Each part is null-checked on its own, so a reply with only one kind of
                        // coupon still works. If both parts are null, the view gets an empty list.
                        // For example, 2 shop coupons and 3 platform coupons give a list of 5,
                        // with the shop coupons at indices 0 and 1.
                        if(response.getShopCoupon()!=null)
                        couponBeans.addAll(response.getShopCoupon());
                        if(response.getPlanCoupon()!=null)
                        couponBeans.addAll(response.getPlanCoupon());
                        // The view receives the merged, untyped list under 85, not the
                        // CouponListBean.
                        view.response(85, couponBeans);

                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Pages the products of one couponId and reports 86.
     */
    public void getCouponProductList(String couponId,String page,SmartRefreshLayout refreshLayout){
        // Follows the same paging pattern as productList, but with couponId as the only filter.
        // The fixed size "10" appears in the map and again as an argument.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", "10");
        params.put("couponId", couponId);
        apiStores.getCouponProductList(CommonUtil.getSignMap(params),page, "10",couponId).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<IndexBean.ProductBean>>(view.getContext(), refreshLayout) {
                    @Override
                    protected void _onNext(List<IndexBean.ProductBean> response) {
                        view.response(86, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
