/*
 * Requests payment information with an empty parameter map and uses the output of
 * CommonUtil.getSignMap as the request's only argument. The PayInfo result goes to the view under
 * code 36, and a failure only shows the error text as a toast.
 */
package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.PayInfo;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.HashMap;

public class CommonPresenter extends BasePresenter<EntityView> {
    //获取支付相关信息
    public void payInfo() {
        HashMap map = new HashMap();
        apiStores.payInfo(CommonUtil.getSignMap(map)).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<PayInfo>(view.getContext(), true) {
            @Override
            protected void _onNext(PayInfo response) {
                view.response(36, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
