/*
 * Shows the user's coupon list with pull-to-refresh and paging, and lets a row's coupon be
 * claimed. A refresh asks the CouponPresenter for page 0 and a load-more for the page after
 * shownPage. response then handles code 81 by replacing the rows for page 0 or appending them
 * otherwise, and code 83 by showing a success toast. The page field links each request to how its
 * reply is applied.
 */
package com.zaldemex.truckshop.ui.coupon.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.presenter.CouponPresenter;
import com.zaldemex.truckshop.ui.coupon.adapter.CouponListAdapter;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CouponListActivity extends BaseActivity<CouponPresenter> implements EntityView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Page of the latest request. response uses it to decide between replacing the rows and
     * appending to them.
     */
    private int page = 0;
    /**
     * The last page whose reply arrived; a load-more asks for the page after it.
     */
    private int shownPage = 0;
    private CouponListAdapter mAdapter = new CouponListAdapter();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.titlebar)
                .init();
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public void initView() {
        initRV();
        // autoRefresh fires the refresh listener set in initRV, so the first load uses the same
        // code as a pull.
        smartRefreshLayout.autoRefresh();
    }

    private void initRV() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 marks the coming reply as a refresh, so it replaces the rows.
                page = 0;
                presenter.getCouponList(page, smartRefreshLayout);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page after the last that arrived, so a failed load is asked for again.
                page = shownPage + 1;
                presenter.getCouponList(page, smartRefreshLayout);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Either receive view claims the coupon of the tapped row; clicks on other child
                // views are ignored.
                if (view.getId() == R.id.tv_receive1 || view.getId() == R.id.tv_receive2) {
                    presenter.receiveCoupon(mAdapter.getItem(position).getCouponId());
                }

            }
        });
    }

    @Override
    public void response(int requestCode, Object data) {
        switch (requestCode) {
            case 81:
                // For example, with pages 0 to 2 shown, shownPage is 2, so a load-more asks for 3.
                // Its reply is appended and shownPage becomes 3. A later pull sets page to 0, and
                // that reply replaces every row.
                if (page == 0) {
                    smartRefreshLayout.finishRefresh();
                    // A null reply stops the spinner and keeps the rows already shown.
                    if (data != null) {
                        mAdapter.setList((List<CouponBean>) data);
                    }
                } else {
                    smartRefreshLayout.finishLoadMore();
                    if (data != null) {
                        mAdapter.addData((List<CouponBean>) data);
                    }
                }
                // Set even when data is null, so the following load-more asks for the next page.
                shownPage = page;
                break;
            case 83:
                // A successful claim shows only the toast and leaves the list unchanged.
                ToastUtils.showToast("领取成功");
                break;
        }
    }
}
