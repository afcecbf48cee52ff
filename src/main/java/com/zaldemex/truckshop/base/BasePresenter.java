/*
 * Keeps the attached view and, on attach, fetches the API service from the NetHttpApi singleton;
 * both stay null until attachView.
 */
package com.zaldemex.truckshop.base;

import com.zaldemex.truckshop.api.API;
import com.zaldemex.truckshop.net.NetHttpApi;

/**
 * Presenter基类
 */
public class BasePresenter<V> {
    protected V view;
    protected API apiStores;
    public void attachView(V mvpView) {
        view = mvpView;
        this.apiStores = NetHttpApi.getInstance().getService(API.class);
    }

}
