/*
 * Sends the address requests of an address screen and reports results to the view by number. Each
 * call signs its parameter map with CommonUtil.getSignMap, sends it through apiStores and unwraps
 * the reply with RxHelper.handleResult, so results arrive on the main thread and any error shows
 * msg as a toast. Submit checks its inputs locally first, and on success it posts NoAddressEvent
 * before closing the screen.
 */
package com.zaldemex.truckshop.presenter;

import android.text.TextUtils;

import com.zaldemex.truckshop.bean.AddressBean;
import com.zaldemex.truckshop.bean.AddressInfo;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.bean.event.NoAddressEvent;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Addresses: list 16, detail 17, submit (add or edit); the area list (code 1) is UserPresenter's.
 */
public class AdressPresenter extends UserPresenter {
    public void addressList() {
        // The list takes no arguments, so the signed map is built from an empty map and nothing
        // else is sent.
        apiStores.addressList(CommonUtil.getSignMap(new HashMap<>()))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<AddressBean>>(view.getContext(), true) {
                    @Override
                    protected void _onNext(List<AddressBean> response) {
                        view.response(16, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * A new address has no id and nothing to load.
     */
    public void addressDetail(String addressId) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one returns here: nothing
        // is sent, and the view gets no code 17.
        if (TextUtils.isEmpty(addressId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        // The id goes both into the signed map and into the request itself, so the signature
        // covers the same value that is sent.
        apiStores.addressDetail(CommonUtil.getSignMap(params), addressId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<AddressInfo>(view.getContext(), true) {
                    @Override
                    protected void _onNext(AddressInfo response) {
                        view.response(17, response);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Adds an address (empty addressId) or saves an edited one. On success the open order screens
     * are told to reload their default address and this screen closes.
     */
    public void addressSubmit(String address, String addressId, String areaCode, String isDefault, String name, String phone) {
        // The checks run in this order (name, phone, area, address) and stop at the first failure,
        // each with its own toast. No request is sent until all of them pass.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入收货人");
            return;
        }
        // Only the length is checked. A 10-digit entry is refused, and any 11-character entry goes
        // on.
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(areaCode)) {
            ToastUtils.showToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入详细地址");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("address", address);
        // addressId is put even when it is empty, because emptiness is what selects adding over
        // editing.
        params.put("addressId", addressId);
        params.put("areaCode", areaCode);
        params.put("isDefault", isDefault);
        params.put("name", name);
        params.put("phone", phone);
        // The same map is both signed and sent as the body, so the signed values and the sent
        // values match.
        apiStores.addressSubmit(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
                    @Override
                    protected void _onNext(NullBean response) {
                        ToastUtils.showToast("保存成功");
                        // The event carries no data. It is posted before finishActivity, so the
                        // notice goes out while this screen still exists.
                        EventBus.getDefault().post(new NoAddressEvent());
                        view.finishActivity();
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
