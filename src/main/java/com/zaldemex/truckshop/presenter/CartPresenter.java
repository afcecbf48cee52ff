/*
 * Adds cart requests on top of the product calls it inherits. Every call signs its parameter map
 * with CommonUtil.getSignMap, sends it through apiStores and unwraps the reply with
 * RxHelper.handleResult, so results arrive on the main thread and are handed to the view by code.
 * The two count requests share one subscriber shape built by countSubscriber, so a step change and
 * a typed count both report code 34 with a CartProductNum.
 */
package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.bean.CartProduct;
import com.zaldemex.truckshop.bean.CartProductNum;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Cart calls on top of the product calls (specs 21, spec info 22): list 33, count change 34,
 * delete 37, spec change 38. Errors only show a toast.
 */
public class CartPresenter extends ProductPresenter {
    /**
     * The cart is not paged on screen, so one page holds up to CART_SIZE lines.
     */
    static final String CART_SIZE = "100";

    public void cartProductList(String page, SmartRefreshLayout refreshLayout) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // page and size go into the signed map and are also passed as separate arguments, so both
        // places must carry the same values; using CART_SIZE in both keeps them equal.
        params.put("size", CART_SIZE);
        apiStores.cartProductList(CommonUtil.getSignMap(params), page, CART_SIZE)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<CartProduct>>(view.getContext(), refreshLayout) {
                    @Override
                    protected void _onNext(List<CartProduct> response) {
                        view.response(33, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Changes the count by step (+1, -1 or 0 from the stepper buttons).
     */
    public void increaseCartProductNum(String shoppingCartId, String step) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shoppingCartId", shoppingCartId);
        // The step is sent under the key count, the same key the typed update uses; only the api
        // method differs. For example, count 1 sent here changes the count by one, while count 1
        // sent by updateCartProductNum sets the count to one.
        params.put("count", step);
        apiStores.increaseCartProductNum(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(countSubscriber());
    }

    /**
     * Sets the count to the typed value.
     */
    public void updateCartProductNum(String shoppingCartId, String count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shoppingCartId", shoppingCartId);
        params.put("count", count);
        apiStores.updateCartProductNum(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(countSubscriber());
    }

    /**
     * A new subscriber is made for each request, because an RxJava subscriber is finished once it
     * has received its result or error and cannot be reused.
     */
    private RxSubscribe<CartProductNum> countSubscriber() {
        return new RxSubscribe<CartProductNum>(view.getContext(), true) {
            @Override
            protected void _onNext(CartProductNum response) {
                view.response(34, response);
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils.showToast(msg);
            }
        };
    }

    public void deleteCartProduct(String[] shoppingCartIds) {
        HashMap<String, Object> params = new HashMap<>();
        // The ids are put into the map as a Java array, and how that array is signed and encoded
        // is left to CommonUtil.getSignMap and the api method.
        params.put("shoppingCartIds", shoppingCartIds);
        apiStores.deleteCartProduct(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(37, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * standardIds: one chosen standard id per spec group, in the order of the specs.
     */
    public void selectCartProductSpec(String shoppingCartId, String[] standardIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shoppingCartId", shoppingCartId);
        params.put("standardIds", standardIds);
        apiStores.selectCartProductSpec(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        // Code 38 delivers an empty result, so it only signals that the new spec
                        // was saved.
                        view.response(38, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
