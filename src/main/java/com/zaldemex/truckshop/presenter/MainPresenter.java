/*
 * Fetches version-update information and one page of home-screen coupons. VersionInfo is reported
 * under code 51 and the coupon list under code 82. Each request signs its parameter map with
 * CommonUtil.getSignMap, and errors only raise a toast.
 */
package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.VersionInfo;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class MainPresenter extends BasePresenter<EntityView> {
    //获取版本更新信息
    public void updateInfo(){
        HashMap map=new HashMap();
        apiStores.updateInfo(CommonUtil.getSignMap(map)).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<VersionInfo>(view.getContext(),true) {
            @Override
            protected void _onNext(VersionInfo response) {
                view.response(51,response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
    /**
     * page arrives as a string and is sent unchanged with a fixed size of 10. Unlike the coupon
     * lists in CouponPresenter, no refresh layout is involved, so RxSubscribe gets true.
     */
    public void getHomeCoupon(String page){
        HashMap map=new HashMap();
        map.put("page", page);
        map.put("size", "10");
        apiStores.getHomeCoupon(CommonUtil.getSignMap(map),page,"10").compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<CouponBean>>(view.getContext(),true) {
            @Override
            protected void _onNext(List<CouponBean> response) {
                view.response(82,response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
