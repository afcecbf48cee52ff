/*
 * Gathers what an order needs before it is placed and then places it, either for a single product
 * or for lines already in the cart. Every call signs its parameter map with CommonUtil.getSignMap,
 * and most also send that map as the request body. Arrays such as standardIds, couponIds and
 * shoppingCartIds therefore travel as String arrays inside the map rather than as joined text. The
 * cart path reloads the first cart page and filters it locally by the chosen ids.
 */
package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AddressInfo;
import com.zaldemex.truckshop.bean.CartProduct;
import com.zaldemex.truckshop.bean.CouponOrderBean;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Default address (code 24), order submission (code 25) and coupon choice for an order (code 84);
 * for an order from the cart, its lines (code 33) and submission (code 25). Errors only show a toast.
 */
public class OrderSubmitPresenter extends BasePresenter<EntityView> {
    public void defaultAddress() {
        HashMap map = new HashMap();
        // Takes no parameters; the empty map is still signed before the call.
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
        // standardIds and couponIds are stored as arrays rather than joined strings, so their
        // encoding is left to the API layer that serializes the map.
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
        HashMap map = new HashMap();
        // All four values go into the map, which is both signed and sent as the body; the two
        // arrays stay arrays.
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

    /**
     * The cart lines whose shoppingCartId is in ids, from the cart list.
     */
    public void cartProducts(String[] ids) {
        // Arrays.asList wraps ids without copying, so ids must not be null; the list is final so
        // the callback below can read it.
        final List<String> idList = Arrays.asList(ids);
        HashMap<String, Object> params = new HashMap<>();
        // Only page "0" with CartPresenter.CART_SIZE entries is fetched, so a chosen line beyond
        // that first page is not found and is left out of the result.
        params.put("page", "0");
        params.put("size", CartPresenter.CART_SIZE);
        apiStores.cartProductList(CommonUtil.getSignMap(params), "0", CartPresenter.CART_SIZE).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<CartProduct>>(view.getContext(), true) {
            @Override
            protected void _onNext(List<CartProduct> response) {
                List<CartProduct> lines = new ArrayList<>();
                for (CartProduct line : response) {
                    if (idList.contains(line.getShoppingCartId())) {
                        lines.add(line);
                    }
                }
                // The filtered list, possibly empty, is reported under code 33.
                view.response(33, lines);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Makes an order from the cart lines, which then leave the cart.
     */
    public void cartOrderSubmit(String addressId, String[] shoppingCartIds, String[] couponIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("addressId", addressId);
        // The cart ids go in as an array alongside the address and coupon ids, and the reply is
        // reported under code 25, like orderSubmit.
        map.put("shoppingCartIds", shoppingCartIds);
        map.put("couponIds", couponIds);
        apiStores.cartOrderSubmit(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<SubmitResponse>(view.getContext(), true) {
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
}
