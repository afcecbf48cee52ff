/*
 * Bottom sheet listing the coupons for one product, starting from a list given at construction.
 * Tapping a row flips that row's local selected flag. Tapping a row's child view claims the coupon
 * over the network, and a successful claim reloads the product's coupons by productId, shop
 * coupons first and then plan coupons, replacing the whole list.
 */
package com.zaldemex.truckshop.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.api.API;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.CouponListBean;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.net.NetHttpApi;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.ui.dialog.adapter.CouponProductAdapter;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponProductBottomDialog extends BottomPopupView {

    private Context context;
    private List<CouponBean> mdata;
    private CouponProductAdapter mAdapter;
    /**
     * Sent both in the signed parameter map and as its own argument whenever the list is reloaded.
     */
    private String productId;

    public CouponProductBottomDialog(@NonNull Context context, String productId, List<CouponBean> list) {
        super(context);
        this.context = context;
        this.mdata = list;
        this.productId = productId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon_product_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mAdapter = new CouponProductAdapter(new ArrayList<>());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(mdata);
        // Selection is only flipped in the bean; nothing is posted or sent. The whole list is
        // redrawn, not just the tapped row.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mAdapter.getItem(position).setSelected(!mAdapter.getItem(position).isSelected());
                mAdapter.notifyDataSetChanged();
            }
        });
        // Each child tap claims that row's coupon. The list changes only after the claim succeeds
        // and the reload returns.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                receiveCoupon(mAdapter.getItem(position).getCouponId());
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponProductBottomDialog.this.dismiss();
            }
        });
    }


    private void receiveCoupon(String couponId) {
        HashMap<String, Object> params = new HashMap<>();
        // With an empty id the map stays empty, and the request carries no couponId.
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        NetHttpApi.getInstance().getService(API.class).receiveCoupon(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(context, true) {
                    @Override
                    protected void _onNext(NullBean nullBean) {
                        ToastUtils.showToast("领取成功");
                        // After a claim the list is fetched again, so the rows are rebuilt from
                        // the server's reply instead of being patched locally.
                        getProductCouponlist();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }

    private void getProductCouponlist() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        NetHttpApi.getInstance().getService(API.class).getProductCouponlist(CommonUtil.getSignMap(params), productId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<CouponListBean>(context, true) {
                    @Override
                    protected void _onNext(CouponListBean couponListBean) {
                        // A null reply leaves the current list on screen. A null shop or plan part
                        // is skipped, so if only plan coupons come back, the list holds just
                        // those.
                        if (couponListBean != null) {
                            List<CouponBean> list = new ArrayList<>();
                            if (couponListBean.getShopCoupon() != null) {
                                list.addAll(couponListBean.getShopCoupon());
                            }
                            if (couponListBean.getPlanCoupon() != null) {
                                list.addAll(couponListBean.getPlanCoupon());
                            }
                            // setList replaces everything, so selection flags set by earlier row
                            // taps give way to those of the new beans.
                            mAdapter.setList(list);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An error from either request only shows a toast; the list on screen is
                        // kept.
                        ToastUtils.showToast(message);
                    }
                });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getPopupWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    protected int getPopupHeight() {
        // Same 70% height rule as the order sheet; an app 1600 px tall gives a 1120 px sheet.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7);
    }
}
