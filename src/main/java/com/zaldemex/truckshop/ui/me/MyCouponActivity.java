/*
 * Shows the user's coupons in a pull-to-refresh list, fetching one page per request through
 * getMyCouponList with an empty first argument. A refresh asks for page 0 and replaces the list. A
 * load-more asks for the page after the last one that arrived and appends to it. autoRefresh
 * starts the first load, and each code-81 response both ends the pending spinner and records which
 * page was shown.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.presenter.CouponPresenter;
import com.zaldemex.truckshop.ui.coupon.activity.CouponProductListActivity;
import com.zaldemex.truckshop.ui.me.adapter.MyCouponAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The user's received coupons, all states, paged like the coupon centre (code 81).
 */
public class MyCouponActivity extends BaseActivity<CouponPresenter> implements EntityView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * The page of the latest request; response reads it to decide whether the reply is a refresh
     * or a load-more.
     */
    private int page = 0;
    /** The last page whose coupons arrived; a load-more asks for the page after it. */
    private int shownPage = 0;
    /**
     * Created with the activity, so the click listener and responses always use the same adapter.
     */
    private MyCouponAdapter mAdapter = new MyCouponAdapter();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public void initView() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 0 tells response to replace the list rather than append to it.
            page = 0;
            presenter.getMyCouponList("", page, smartRefreshLayout);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Worked through: after pages 0 and 1 have arrived, shownPage is 1, so this asks for
            // page 2. If no response comes for page 2, shownPage stays 1 and the next pull asks
            // for page 2 again.
            page = shownPage + 1;
            presenter.getMyCouponList("", page, smartRefreshLayout);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Either "use now" button opens the products the coupon applies to.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, CouponProductListActivity.class);
            intent.putExtra("couponId", mAdapter.getItem(position).getCouponId());
            startActivity(intent);
        });
        // Triggers the refresh listener above, so the first page loads through the same path as a
        // manual pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void response(int requestCode, Object data) {
        if (requestCode == 81) {
            // The reply is classed by page at the time of arrival, not by which listener sent the
            // request.
            if (page == 0) {
                smartRefreshLayout.finishRefresh();
                // A null page leaves the current list unchanged, yet the spinner still stops.
                if (data != null) {
                    mAdapter.setList((List<CouponBean>) data);
                }
            } else {
                smartRefreshLayout.finishLoadMore();
                if (data != null) {
                    mAdapter.addData((List<CouponBean>) data);
                }
            }
            // Advances even when data is null; for example, a null reply to page 2 still sets
            // shownPage to 2, so the next pull asks for page 3.
            shownPage = page;
        }
    }
}
