/*
 * Runs the account requests for one EntityView: registration, area lookup, SMS codes, login,
 * version/base/user info, sign-out, identity validation and identity certification. It also has
 * two helpers that open PrivvacyWebActivity with fixed extras. Each request signs its field map
 * with CommonUtil.getSignMap, calls apiStores, passes the reply through RxHelper.handleResult, and
 * reports to view.response with a fixed code; errors only show a toast. sendVertiferCode, login
 * and certification check their input first: on failure they show a toast and return without
 * sending anything. userRegister is the only request that does not call view.response; instead it
 * closes the screen through view.finishActivity.
 */
package com.zaldemex.truckshop.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AreaBean;
import com.zaldemex.truckshop.bean.BaseInfo;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.bean.TelephoneBean;
import com.zaldemex.truckshop.bean.UserBean;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.bean.VersionInfo;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.ui.PrivvacyWebActivity;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPresenter extends BasePresenter<EntityView> {

    /**
     * All six fields are signed and sent. The userName parameter is stored under the key
     * "username", and address and areaCode are sent as given, without checks.
     */
    public void userRegister(String invitationCode, String phone, String registerVerifyCode,String address,String areaCode,String userName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("registerVerifyCode", registerVerifyCode);
        params.put("invitationCode", invitationCode);
        params.put("areaCode", areaCode);
        params.put("address", address);
        params.put("username", userName);
        apiStores.userRegister(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        // After the success toast, the view is asked to finish, so no result code
                        // is reported for registration.
                        ToastUtils.showToast("注册成功！");
                        view.finishActivity();
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Unlike the other requests here, this one passes false as RxSubscribe's second argument. The
     * area list is reported under 1.
     */
    public void areaList(String areaCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        apiStores.areaList(CommonUtil.getSignMap(params),areaCode)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<AreaBean>>(view.getContext(), false) {
                    @Override
                    protected void _onNext(List<AreaBean> response) {
                        view.response(1, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }



    /**
     * Works the same way as PayPresenter.sendVertiferCode: it checks the length, then sends the
     * number with the verityType value under the key "verifyType".
     */
    public void sendVertiferCode(String phone,String verityType) {
        // Only an exact length of 11 passes; the characters themselves are not checked.
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyType", verityType);
        // This is the only chain in this class that sets schedulers itself: the request is
        // subscribed on the IO scheduler, and results are observed on the Android main thread.
        apiStores.sendVertiferCode(CommonUtil.getSignMap(params),params)
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleResult())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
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
     * The checks run in order: phone length first, then the code. An 11-character phone with an
     * empty code shows the code prompt, while a 10-character phone shows the phone prompt whatever
     * the code is.
     */
    public void login(String phone, String vertiferCode) {

        if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one stops the login here.
        if (TextUtils.isEmpty(vertiferCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
            // The request uses the keys loginPhone and loginVerifyCode, not the phone and
            // verifyType keys used by sendVertiferCode.
            params.put("loginPhone", phone);
            params.put("loginVerifyCode", vertiferCode);
        apiStores.login(CommonUtil.getSignMap(params),params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<UserBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(UserBean response) {
                        // The UserBean goes to the view under 3; this method stores nothing
                        // itself.
                        view.response(3, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Signs an empty map and reports the VersionInfo reply under 51.
     */
    public void updateInfo(){

        apiStores.updateInfo(CommonUtil.getSignMap(new HashMap<>())).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<VersionInfo >(view.getContext(), true) {
                    @Override
                    protected void _onNext(VersionInfo  response) {
                        view.response(51, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });

    }

    /**
     * Signs an empty map and reports the TelephoneBean reply under 53.
     */
    public void baseInfo(){
        apiStores.baseInfo(CommonUtil.getSignMap(new HashMap<>())).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<TelephoneBean >(view.getContext(), true) {
                    @Override
                    protected void _onNext(TelephoneBean  response) {
                        view.response(53, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
    /**
     * Signs an empty map and reports the BaseInfo reply under 54.
     */
    public void userInfo(){
        apiStores.userInfo(CommonUtil.getSignMap(new HashMap<>())).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<BaseInfo >(view.getContext(), true) {
                    @Override
                    protected void _onNext(BaseInfo  response) {
                        view.response(54, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });

    }
    /**
     * Sends the sign-out request and reports success under 56. Any local cleanup after sign-out is
     * left to the view.
     */
    public void signOut(){
        apiStores.signOut(CommonUtil.getSignMap(new HashMap<>())).compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean >(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean  response) {
                        view.response(56, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Matches PayPresenter.identityValidate, down to the empty signed map and the code 65.
     */
    public void identityValidate() {
        HashMap<String, Object> params = new HashMap<>();
        apiStores.identityValidate(CommonUtil.getSignMap(params))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ValidateBean>(view.getContext()) {
                    @Override
                    protected void _onNext(ValidateBean response) {
                        view.response(65, response);
                    }
                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * The fields are checked in the order username, identityNo, identityIndate, which is not the
     * order of the parameters, and only the first missing one is reported. Besides null and "",
     * the placeholder text 自动识别 ("auto recognition") counts as missing.
     */
    public void certification(String identityIndate, String identityNo, String username) {
        if(TextUtils.isEmpty(username)||username.equals("自动识别")) {
            ToastUtils.showToast("姓名不能为空");
            return;
        }
        if(TextUtils.isEmpty(identityNo)||identityNo.equals("自动识别")){
            ToastUtils.showToast("身份证号不能为空");
            return;
        }
        if(TextUtils.isEmpty(identityIndate)||identityIndate.equals("自动识别")){
            ToastUtils.showToast("有效期不能为空");
            return;
        }

        // The request is built only after all three checks pass. Its success is reported under 68.
        HashMap<String, Object> params = new HashMap<>();
        params.put("identityIndate", identityIndate);
        params.put("identityNo", identityNo);
        params.put("username", username);

        apiStores.certification(CommonUtil.getSignMap(params),params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        view.response(68, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Opens PrivvacyWebActivity with index 1 and a fixed protocol page address, starting it from
     * the view's context.
     */
    public void goYinSi() {
        Intent intent = new Intent(view.getContext(), PrivvacyWebActivity.class);
        intent.putExtra("index", 1);
        intent.putExtra("url", "http://web.portal.example/#/protocol/66330872058071744512");
        view.getContext().startActivity(intent);

    }

    /**
     * Works the same way as goYinSi, but with index 2 and a different fixed protocol address.
     */
    public void goXieYi() {
        Intent intent = new Intent(view.getContext(), PrivvacyWebActivity.class);
        intent.putExtra("index", 2);
        intent.putExtra("url","http://web.portal.example/#/protocol/66330852223862439936");
        view.getContext().startActivity(intent);
    }
}
