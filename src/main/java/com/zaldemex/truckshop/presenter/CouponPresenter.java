/*
 * Loads coupon lists and claims a coupon for the view held by BasePresenter. Each method fills a
 * string map with its parameters and passes that map through CommonUtil.getSignMap as the first
 * API argument. It then sends the same values again, either as separate arguments or as the map
 * itself. The general, brand and personal lists all report under code 81, so the view receives
 * them alike, while a claim reports code 83. Errors only show a toast.
 */
package com.zaldemex.truckshop.presenter;

import android.text.TextUtils;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class CouponPresenter extends BasePresenter<EntityView> {
    //获取优惠券列表
    public void getCouponList(int page, SmartRefreshLayout swipe) {
        HashMap map = new HashMap();
        // The same page and size strings go into the map and, separately, into the call below, so
        // a change to one belongs in both; size is fixed at 10.
        map.put("page", String.valueOf(page));
        map.put("size", "10");
        // The SmartRefreshLayout is handed to RxSubscribe where the other calls in these
        // presenters pass true.
        apiStores.getCouponList(CommonUtil.getSignMap(map), String.valueOf(page), "10").compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<CouponBean>>(view.getContext(), swipe) {
            @Override
            protected void _onNext(List<CouponBean> response) {
                view.response(81, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void receiveCoupon(String couponId) {
        HashMap map = new HashMap();
        // A null or empty couponId is left out, so the request then carries an empty map as both
        // the signed parameters and the body.
        if (!TextUtils.isEmpty(couponId)) {
            map.put("couponId", couponId);
        }
        apiStores.receiveCoupon(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
            @Override
            protected void _onNext(NullBean response) {
                view.response(83, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    //品牌优惠券列表
    public void getBrandCouponList(String brandId, int page, SmartRefreshLayout swipe) {
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("size", "10");
        // brandId is stored as given, so a null id becomes a null value in the signed map as well
        // as a null argument to the call.
        map.put("brandId", brandId);
        apiStores.getBrandCouponList(CommonUtil.getSignMap(map), brandId, String.valueOf(page), "10").compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<CouponBean>>(view.getContext(), swipe) {
            @Override
            protected void _onNext(List<CouponBean> response) {
                view.response(81, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    //我的优惠券列表
    public void getMyCouponList(String type, int page, SmartRefreshLayout swipe) {
        HashMap map = new HashMap();
        map.put("page", String.valueOf(page));
        map.put("size", "10");
        // The status filter is stored under the key couponStatus in the signed map, while the call
        // receives it as its own argument.
        map.put("couponStatus", type);
        apiStores.getMyCouponList(CommonUtil.getSignMap(map), type, String.valueOf(page), "10").compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<CouponBean>>(view.getContext(), swipe) {
            @Override
            protected void _onNext(List<CouponBean> response) {
                view.response(81, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
