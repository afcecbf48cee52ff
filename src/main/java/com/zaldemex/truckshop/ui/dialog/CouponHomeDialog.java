/*
 * Shows a centred popup listing coupons from the home-coupon endpoint, ten per page, with
 * pull-to-refresh and load-more sharing one page counter. onCreate wires the views and makes the
 * first request. getHomeCoupon replaces the list when page is 0 and appends otherwise.
 * receiveCoupon claims one coupon by id or, with an empty id, claims all of them: a full claim
 * closes the popup, and a single claim marks the matching rows received and redraws.
 */
package com.zaldemex.truckshop.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.api.API;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.NullBean;
import com.zaldemex.truckshop.net.NetHttpApi;
import com.zaldemex.truckshop.net.RxHelper;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.dialog.adapter.CouponHomeAdapter;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponHomeDialog extends CenterPopupView {

    /**
     * Used as the Context for the layout manager and handed to each request subscriber.
     */
    private final MainActivity activity;
    private RecyclerView listRecyclerView;
    private SmartRefreshLayout listSmartRefresh;
    /**
     * Zero-based page number sent to the server. The value 0 is the first page and also makes the
     * response handler replace the list instead of appending to it.
     */
    private int page = 0;
    /**
     * Created empty at construction so it can be attached in onCreate before any data arrives.
     */
    private CouponHomeAdapter mAdapter = new CouponHomeAdapter(new ArrayList<>());

    public CouponHomeDialog(MainActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon_home;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * Caps the popup width at the app's full width as given by XPopupUtils.
     */
    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponHomeDialog.this.dismiss();
            }
        });
        // An empty id is the claim-all case: receiveCoupon then sends no couponId and dismisses
        // the popup on success.
        findViewById(R.id.tv_all_receive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveCoupon("");
            }
        });
        listSmartRefresh = findViewById(R.id.listSmartRefresh);
        listRecyclerView = findViewById(R.id.listRecyclerView);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listRecyclerView.setAdapter(mAdapter);
        // Refresh resets to page 0 so that the response replaces the list rather than being
        // appended.
        listSmartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 0;
            getHomeCoupon();
        });
        listSmartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request; a failure steps it back so the page is asked again.
            page++;
            getHomeCoupon();
        });
        // A tap on any registered child view in a row claims that row's coupon.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                receiveCoupon(mAdapter.getItem(position).getCouponId());
            }
        });
        getHomeCoupon();
    }

    /**
     * The page and the fixed size of 10 go both into the map passed to CommonUtil.getSignMap and
     * as separate string arguments, so the two must stay in step. For example, a load-more from
     * page 0 sends "1" and "10" in both places.
     */
    private void getHomeCoupon() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        NetHttpApi.getInstance().getService(API.class).getHomeCoupon(CommonUtil.getSignMap(params), String.valueOf(page), "10")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<CouponBean>>(activity, false) {
                    @Override
                    protected void _onNext(List<CouponBean> list) {
                        // The page decides which indicator to stop. Page 0 ends the refresh and
                        // replaces the data; any higher page ends load-more and appends the
                        // returned items.
                        if (page == 0) {
                            listSmartRefresh.finishRefresh();
                            mAdapter.setList(list);
                        } else {
                            listSmartRefresh.finishLoadMore();
                            mAdapter.addData(list);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors toast, finish the refresh or load-more indicator and give a failed
                        // load-more's page back.
                        ToastUtils.showToast(message);
                        listSmartRefresh.finishRefresh();
                        listSmartRefresh.finishLoadMore();
                        if (page > 0) {
                            page--;
                        }
                    }
                });
    }

    private void receiveCoupon(String couponId) {
        // couponId is added only when it is non-empty, so an empty string produces a request with
        // no couponId at all.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
        }
        NetHttpApi.getInstance().getService(API.class).receiveCoupon(CommonUtil.getSignMap(params), params)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<NullBean>(activity, true) {
                    @Override
                    protected void _onNext(NullBean nullBean) {
                        ToastUtils.showToast("领取成功");
                        // Matches by couponId over the whole loaded list, so every row with that
                        // id is flagged. notifyDataSetChanged then redraws all rows rather than
                        // only the changed one.
                        if (TextUtils.isEmpty(couponId)) {
                            CouponHomeDialog.this.dismiss();
                        } else {
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                if (mAdapter.getItem(i).getCouponId().equals(couponId)) {
                                    mAdapter.getItem(i).setReceived(true);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failure only shows a toast; no row changes and the popup stays open.
                        ToastUtils.showToast(message);
                    }
                });
    }
}
