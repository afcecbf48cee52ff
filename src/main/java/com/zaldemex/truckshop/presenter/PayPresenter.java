/*
 * Runs the payment and bank-card requests for one EntityView. Each public method puts its fields
 * in a map and passes CommonUtil.getSignMap of that map to the matching apiStores call, along with
 * the fields, or with the bare values for orderStatus. The reply goes through
 * RxHelper.handleResult, and the decoded value is handed to view.response with a fixed integer
 * code. The code is the only marker sent with the result, so changing a code means changing the
 * view's handling of it as well. Failures never reach view.response: each _onError only shows the
 * message as a toast.
 */
package com.zaldemex.truckshop.presenter;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.BankCardBean;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.bean.PayStatus;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields of its own; view and apiStores are inherited from BasePresenter, and every
 * method reads both when it is called.
 */
public class PayPresenter extends BasePresenter<EntityView> {
    /**
     * Sends orderId and payType. The same map is signed and sent, so any key added to params is
     * both covered by the signature and sent.
     */
    public void alipay(String orderId, String payType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", payType);
        apiStores.alipay(CommonUtil.getSignMap(params),params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(view.getContext()) {
                    @Override
                    protected void _onNext(String response) {
                        // The server's reply is passed on as a raw String, not a bean.
                        view.response(57, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
    /**
     * Only orderId goes into the signed map, and the call gets orderId itself rather than the map.
     */
    public void orderStatus(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        apiStores.orderStatus(CommonUtil.getSignMap(params),orderId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<PayStatus>(view.getContext()) {
                    @Override
                    protected void _onNext(PayStatus response) {
                        // The reply is decoded as PayStatus and reported under 64.
                        view.response(64, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * page and size are strings. Each is put into the signed map and also passed as its own
     * argument, so both copies always hold the same values. Unlike the product lists, no refresh
     * layout is passed to RxSubscribe.
     */
    public void bankCards(String page,String size){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        apiStores.bankCardList(CommonUtil.getSignMap(params),page,size)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<BankCardBean>>(view.getContext()) {
                    @Override
                    protected void _onNext(List<BankCardBean>  response) {
                        // The whole decoded list of BankCardBean is reported under 69.
                        view.response(69, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Sends the account number and its mobile number. The reply is a NullBean, so code 70 only
     * marks that the request succeeded.
     */
    public void signApply(String bankAccount,String bankMobile){
        HashMap<String, Object> params = new HashMap<>();
        params.put("bankAccount", bankAccount);
        params.put("bankMobile", bankMobile);
        apiStores.signCardRequest(CommonUtil.getSignMap(params),params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext()) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(70, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Sends the account number with an SMS code and reports success under 71.
     */
    public void sign(String bankAccount,String smsCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("bankAccount", bankAccount);
        params.put("smsCode", smsCode);
        apiStores.sign(CommonUtil.getSignMap(params),params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext()) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(71, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * The map stays empty, yet it still goes through getSignMap, so the request carries a
     * signature over no fields.
     */
    public void identityValidate() {
        HashMap<String, Object> params = new HashMap<>();
        apiStores.identityValidate(CommonUtil.getSignMap(params))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ValidateBean>(view.getContext()) {
                    @Override
                    protected void _onNext(ValidateBean response) {
                        // This is the same code, 65, that UserPresenter.identityValidate reports
                        // for the same call.
                        view.response(65, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
    /**
     * Identifies the card by bankId, not by account number, and sends it with an SMS code; success
     * is reported under 72.
     */
    public void unbindCard(String bankId, String smsCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bankId", bankId);
        params.put("smsCode", smsCode);
        apiStores.unbindCard(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext()) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(72, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Shares its check and flow with UserPresenter.sendVertiferCode.
     */
    public void sendVertiferCode(String phone, String type) {
        // Only the length is checked. A 10-character input such as "1380013800" shows the toast
        // and returns before any request. An 11-character input is sent even if it contains
        // non-digits.
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyType", type);
        // This is the only chain in this class that sets schedulers itself: the request is
        // subscribed on the IO scheduler, and results are observed on the Android main thread.
        apiStores.sendVertiferCode(CommonUtil.getSignMap(params),params)
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleResult())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        // The success toast is shown before the view gets code 2.
                        ToastUtils.showToast("验证码发送成功，请注意查收！！");
                        view.response(2, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Sends bankId and orderId and reports success under 73. It takes no SMS code, while fastPay
     * does.
     */
    public void payApply(String bankId,String orderId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("bankId", bankId);
        params.put("orderId", orderId);
        apiStores.payApply(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext()) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(73, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });


    }
    /**
     * Sends all three fields in one signed map and reports success under 80.
     */
    public void fastPay(String bankId, String orderId, String smsCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bankId", bankId);
        params.put("orderId", orderId);
        params.put("smsCode", smsCode);
        apiStores.fastPay(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext()) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(80, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
