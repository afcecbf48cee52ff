/*
 * Bottom sheet for choosing coupons while submitting an order, filled from a list passed in at
 * construction. A tap on a row's child view computes the new set of selected coupon ids and posts
 * it as SelectCouponEvent to both order-submit screens through EventBus. The sheet does not change
 * selection itself; it redraws only when a RefreshEvent carrying a new list arrives. It registers
 * on EventBus in onCreate and unregisters in onDestroy.
 */
package com.zaldemex.truckshop.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.ui.dialog.adapter.CouponOrderAdapter;
import com.zaldemex.truckshop.ui.index.OrderSubmitActivity;
import com.zaldemex.truckshop.ui.index.OrderSubmitFromBuyActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponOrderBottomDialog extends BottomPopupView {

    private Context context;
    /**
     * Kept until onCreate, where it becomes the adapter's first data.
     */
    private List<CouponBean> mdata;
    private CouponOrderAdapter mAdapter;

    public CouponOrderBottomDialog(@NonNull Context context, List<CouponBean> list) {
        super(context);
        this.context = context;
        this.mdata = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon_order_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The isRegistered check stops a repeated onCreate from registering twice, which EventBus
        // rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAdapter = new CouponOrderAdapter(new ArrayList<>());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(mdata);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CouponBean item = mAdapter.getItem(position);
                // Collects the ids of all currently selected rows, then removes the tapped id to
                // deselect it or adds it to select it. With A and B selected, tapping B posts ("",
                // [A]), and tapping C posts ("C", [A, B, C]). The remove call drops only the first
                // matching id.
                if (item.isSelected()) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).isSelected()) {
                            list.add(mAdapter.getData().get(i).getCouponId());
                        }
                    }
                    list.remove(item.getCouponId());
                    // Both event types are posted so that whichever order screen is subscribed
                    // receives the change. On a deselect the first argument is an empty string.
                    EventBus.getDefault().post(new OrderSubmitFromBuyActivity.SelectCouponEvent("", list));
                    EventBus.getDefault().post(new OrderSubmitActivity.SelectCouponEvent("", list));
                } else {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).isSelected()) {
                            list.add(mAdapter.getData().get(i).getCouponId());
                        }
                    }
                    list.add(item.getCouponId());
                    EventBus.getDefault().post(new OrderSubmitFromBuyActivity.SelectCouponEvent(item.getCouponId(), list));
                    EventBus.getDefault().post(new OrderSubmitActivity.SelectCouponEvent(item.getCouponId(), list));
                }
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponOrderBottomDialog.this.dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponOrderBottomDialog.this.dismiss();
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
        // The height is 70% of the app height, truncated to an int; an app 2000 px tall gives a
        // 1400 px sheet.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.7);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Carries the refreshed coupon list; the outer class reads the private field directly.
     */
    public static class RefreshEvent {
        private List<CouponBean> list;

        public RefreshEvent(List<CouponBean> list) {
            this.list = list;
        }
    }

    /**
     * Runs on the main thread, so it can replace the adapter's list even when the event is posted
     * from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCoupon(RefreshEvent event) {
        mAdapter.setList(event.list);
    }
}
