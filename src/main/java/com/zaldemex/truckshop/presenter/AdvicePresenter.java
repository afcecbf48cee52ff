/*
 * Sends the user's feedback text. The text is put in a map, signed with CommonUtil.getSignMap,
 * sent through apiStores and unwrapped by RxHelper.handleResult. Success reaches the view as code
 * 50, and any error shows its message as a toast.
 */
package com.zaldemex.truckshop.presenter;

import android.text.TextUtils;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.HashMap;

/**
 * Feedback (code 50). Empty text is refused with a toast and nothing is sent.
 */
public class AdvicePresenter extends BasePresenter<EntityView> {
    public void advice(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入您的意见");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The same map is signed and sent as the body, so the signature covers exactly the content
        // that is sent.
        apiStores.advice(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        // The result carries nothing to show; code 50 only signals that the send
                        // succeeded.
                        view.response(50, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
