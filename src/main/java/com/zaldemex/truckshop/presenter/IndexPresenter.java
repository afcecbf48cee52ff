/*
 * Fetches home-page data, the category list and product search results. Each request follows the
 * same pattern: build a parameter map, sign it with CommonUtil.getSignMap, apply
 * RxHelper.handleResult and deliver the result to the view under a fixed code. Home data uses code
 * 4, categories 87 and search 7, so the view tells the three results apart only by that code. A
 * failure shows its message as a toast and nothing reaches the view.
 */
package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CategoryBean;
import com.zaldemex.truckshop.bean.IndexBean;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class IndexPresenter extends BasePresenter<EntityView> {
    //首页数据
    public void indexData() {
        // No parameters are needed, but the empty map is still passed through getSignMap before
        // the call.
        HashMap map = new HashMap();
        apiStores.indexData(CommonUtil.getSignMap(map)).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<IndexBean>(view.getContext(), true) {
            @Override
            protected void _onNext(IndexBean response) {
                view.response(4, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void getCategoryInfo() {
        HashMap map = new HashMap();
        apiStores.getCategoryInfo(CommonUtil.getSignMap(map)).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<CategoryBean>>(view.getContext(), true) {
            @Override
            protected void _onNext(List<CategoryBean> response) {
                view.response(87, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void searchProduct(String text) {
        HashMap map = new HashMap();
        // The keyword goes into the signed map and is also passed as its own argument; a null text
        // is stored and sent as it is.
        map.put("keyword", text);
        apiStores.searchProduct(CommonUtil.getSignMap(map), text).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<IndexBean.ProductBean>>(view.getContext(), true) {
            @Override
            protected void _onNext(List<IndexBean.ProductBean> response) {
                view.response(7, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
