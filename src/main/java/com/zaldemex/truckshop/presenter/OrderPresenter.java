/*
 * Drives the order screens: paged order lists, cancel and confirm, order detail, file upload and
 * the after-sale flow of reasons, request, detail, cancel and return shipping. Each method puts
 * its parameters into a map and signs it with CommonUtil.getSignMap. It then sends either that map
 * as the body or chosen values as their own arguments. Results reach the view through
 * view.response with one code per call (39, 40, 49, 88, 55, 89, 96, 97, 52), and errors only show
 * a toast.
 */
package com.zaldemex.truckshop.presenter;

import android.text.TextUtils;

import com.zaldemex.truckshop.base.BasePresenter;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AfterSaleBean;
import com.zaldemex.truckshop.bean.FileResponse;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.bean.OrderBean;
import com.zaldemex.truckshop.bean.ReasonBean;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class OrderPresenter extends BasePresenter<EntityView> {
    /**
     * Lists one page of 10 orders; orderType must not be null, because equals is called on it
     * twice.
     */
    public void orderList(String page, String orderType, SmartRefreshLayout swipe) {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("size", "10");
        // An orderType of "0" is sent as an empty string, so "0" becomes "" while "2" stays "2".
        // The same mapping is repeated for the call argument below, so the signed map and the sent
        // value agree.
        map.put("orderType", orderType.equals("0") ? "" : orderType);
        apiStores.orderList(CommonUtil.getSignMap(map), page, "10", orderType.equals("0") ? "" : orderType).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<OrderBean>>(view.getContext(), swipe) {
            @Override
            protected void _onNext(List<OrderBean> response) {
                view.response(39, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void cancelOrder(String orderId) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        // The map is both signed and sent as the body of the cancel request.
        apiStores.cancelOrder(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
            @Override
            protected void _onNext(NullBean response) {
                view.response(40, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Confirms through apiStores.confirm and reports code 40, the same code as cancelOrder, so the
     * view handles both outcomes through that one code.
     */
    public void confirmOrder(String orderId) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        apiStores.confirm(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
            @Override
            protected void _onNext(NullBean response) {
                view.response(40, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    public void orderInfo(String orderId) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        // orderId goes into the signed map and is also passed as its own argument; the OrderBean
        // is reported under code 49.
        apiStores.orderInfo(CommonUtil.getSignMap(map), orderId).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<OrderBean>(view.getContext(), true) {
            @Override
            protected void _onNext(OrderBean response) {
                view.response(49, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    //申请售后原因
    public void afterSaleReasonList(int deliveryStatus, String sendStatus, int type) {
        HashMap map = new HashMap();
        // The two int arguments become strings before going into the map, which is then both
        // signed and sent as the body.
        map.put("deliveryStatus", String.valueOf(deliveryStatus));
        map.put("sendStatus", sendStatus);
        map.put("type", String.valueOf(type));
        apiStores.afterSaleReasonList(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<ReasonBean>>(view.getContext(), true) {
            @Override
            protected void _onNext(List<ReasonBean> response) {
                view.response(88, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    //申请售后
    public void afterSale(String orderId, String type, String deliveryStatus, String reason, String refundAmount, String remark, String[] imgsList) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        // The server keys differ from the parameter names: type is sent as aftersaleType and
        // remark as refundRemark.
        map.put("aftersaleType", type);
        map.put("deliveryStatus", deliveryStatus);
        map.put("reason", reason);
        map.put("refundAmount", refundAmount);
        map.put("refundRemark", remark);
        // The image paths are joined with commas, so {"a.jpg","b.jpg"} becomes "a.jpg,b.jpg" and
        // an empty array becomes an empty string; imgsList must not be null.
        map.put("refundImgs", TextUtils.join(",", imgsList));
        apiStores.afterSale(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
            @Override
            protected void _onNext(NullBean response) {
                view.response(55, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    //售后详情
    public void afterSaleDetail(String orderId) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        apiStores.afterSaleDetail(CommonUtil.getSignMap(map), orderId).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<AfterSaleBean>(view.getContext(), true) {
            @Override
            protected void _onNext(AfterSaleBean response) {
                view.response(89, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    //取消售后
    public void afterSaleCancel(String orderId) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        // Cancelling an after-sale request reports code 96, kept apart from the order cancel code
        // 40.
        apiStores.afterSaleCancel(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
            @Override
            protected void _onNext(NullBean response) {
                view.response(96, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    //填写售后物流
    public void afterSaleLog(String orderId, String logText, String logNo) {
        HashMap map = new HashMap();
        map.put("orderId", orderId);
        // logText is sent under logisticsInfo and logNo under expressCompany, so callers must pass
        // them in that order.
        map.put("logisticsInfo", logText);
        map.put("expressCompany", logNo);
        apiStores.afterSaleLog(CommonUtil.getSignMap(map), map).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<NullBean>(view.getContext(), true) {
            @Override
            protected void _onNext(NullBean response) {
                view.response(97, response);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
    public void uploadFile(RequestBody requestBody, String type, String businessId){
        // businessType and businessId only feed getSignMap, while the uploaded content travels in
        // requestBody; the resulting FileResponse list is reported under code 52.
        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("businessType",type);
        paramsMap.put("businessId",businessId);
        apiStores.uploadFile(CommonUtil.getSignMap(paramsMap),requestBody).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<List<FileResponse>>(view.getContext(),true) {
            @Override
            protected void _onNext(List<FileResponse> response) {
                view.response(52,response);
            }
            @Override
            protected void _onError(String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
