package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AddressInfo;
import com.zaldemex.truckshop.bean.CouponOrderBean;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.HashMap;

/**
 * Default address (code 24), order submission (code 25) and coupon choice for an order (code 84).
 * Errors only show a toast.
 */
public class OrderSubmitPresenter extends BasePresenter<EntityView> {
    public void defaultAddress() {
        HashMap map = new HashMap();
        apiStores.defaultAddress(CommonUtil.getSignMap(map)).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<AddressInfo>(view.getContext(), true) {
            @Override
            protected void _onNext(AddressInfo response) {
                view.response(24, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void orderSubmit(String addressId, String count, String productId, String[] standardIds, String[] couponIds) {
        HashMap map = new HashMap();
        map.put("addressId", addressId);
        map.put("count", count);
        map.put("productId", productId);
        // The id arrays go into the map as String arrays, not as a joined string as in afterSale,
        // and the same map is both signed and sent.
        map.put("standardIds", standardIds);
        map.put("couponIds", couponIds);
        apiStores.orderSubmit(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<SubmitResponse>(view.getContext(), true) {
            @Override
            protected void _onNext(SubmitResponse response) {
                view.response(25, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void getCouponList(String best, String currentCouponId, String[] productAmounts, String[] selectedCouponIds) {
        // All four values are put in the map as given. Nulls are not filtered out as in
        // receiveCoupon, so a null id or array is still sent under its key.
        HashMap map = new HashMap();
        map.put("currentCouponId", currentCouponId);
        map.put("productAmounts", productAmounts);
        map.put("selectedCouponIds", selectedCouponIds);
        map.put("best", best);
        apiStores.getCouponOrderList(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<CouponOrderBean>(view.getContext(), true) {
            @Override
            protected void _onNext(CouponOrderBean response) {
                view.response(84, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
