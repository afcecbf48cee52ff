/*
 * Shows one type of the user's orders as a paged, pull-to-refresh list, with action buttons on
 * each order and a live countdown to its payment deadline. initView wires the list and the refresh
 * callbacks, then starts a refresh. Each callback asks the presenter for a page, and response with
 * code 39 merges the returned orders into the orders list that the adapter shows. The callbacks
 * and response share page, shownPage and orders, so page must be set before each request for the
 * merge to append or replace correctly. Countdowns live in the view holders and are also kept in
 * timerArray so onDestroy can stop them all.
 */
package com.zaldemex.truckshop.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.bean.OrderBean;
import com.zaldemex.truckshop.presenter.OrderPresenter;
import com.zaldemex.truckshop.ui.index.PayOrderActivity;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives presenter results through response, keyed by request code; a result is read as an order
 * list only when the code is 39.
 */
public class SubOrderFragment extends BaseFragment<OrderPresenter> implements EntityView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recylerView)
    RecyclerView recyclerView;
    /**
     * Backing list of the outer adapter; response appends to it or clears it, and the refresh
     * callback empties it.
     */
    List<OrderBean> orders = new ArrayList<>();
    /**
     * Page asked for by the latest request; response reads it to choose between replacing and
     * appending, so it must be set before orderList is called.
     */
    int page = 0;
    /**
     * The last page whose orders arrived; a load-more asks for the page after it.
     */
    int shownPage = 0;
    OrderAdapter orderAdapter;
    /**
     * Order type sent with every list request; it stays "0" unless newInstance sets it.
     */
    String orderType = "0";
    /**
     * Every countdown started by convert, keyed by the timer's hashCode; it is created by the
     * OrderAdapter constructor and walked by cancelAllTimers.
     */
    private SparseArray<CountDownTimer> timerArray;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_order_sub;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter = new OrderAdapter(orders);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_order, null);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        orderAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(orderAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before clearing so the response handler treats the next result as a first
                // page and does not append to stale rows; the adapter is told so that no row of
                // them stays on screen.
                page = 0;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                presenter.orderList("" + page, orderType, SubOrderFragment.this.refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is the one after the last that arrived, so a failed load is asked for
                // again by the next load-more.
                page = shownPage + 1;
                presenter.orderList("" + page, orderType, SubOrderFragment.this.refreshLayout);
            }
        });
        // Runs the refresh listener above, so the first page loads through the same path as a
        // pull-down.
        refreshLayout.autoRefresh();
    }

    /**
     * Sets the type on the field before the fragment is shown, so the first request from initView
     * already uses it.
     */
    public static SubOrderFragment newInstance(String orderType) {
        SubOrderFragment fragment = new SubOrderFragment();
        fragment.orderType = orderType;
        return fragment;
    }

    @Override
    public void response(int requestCode, Object entity) {
        switch (requestCode) {
            case 39:
                // A page-0 result replaces the list; this also covers setUserVisibleHint and
                // onActivityResult, which reset page without clearing orders.
                if (page == 0) {
                    orders.clear();
                }

                // Remembers where the new rows start so only they get the conversion below; older
                // rows already hold an absolute time, and converting them again would push their
                // deadline forward.
                int firstNew = orders.size();
                orders.addAll((List<OrderBean>) entity);
                shownPage = page;
                // only the newly loaded orders still carry a relative expiry time
                for (int i = firstNew; i < orders.size(); i++) {
                    OrderBean orderBean = orders.get(i);
                    // The received value is taken as milliseconds left and turned into an absolute
                    // deadline; for example, 900000 received at time now becomes now + 900000,
                    // which convert turns back into about 15 minutes left.
                    long expire = orderBean.getExpirePayTime() + System.currentTimeMillis();
                    orderBean.setExpirePayTime(expire);
                }


                orderAdapter.notifyDataSetChanged();
                break;
            case 40:
            case 48:
                // For codes 40 and 48 the whole list is reloaded from page 0 through the refresh
                // listener.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // presenter is checked because the hint can arrive before the presenter is set up; a
        // visible tab reloads page 0, which response treats as a full replace.
        if (isVisibleToUser && presenter != null) {
            page = 0;
            presenter.orderList("" + page, orderType, refreshLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops every countdown started by convert so no onTick writes to views after the fragment
        // is gone, and leaves the event bus that initView joined.
        orderAdapter.cancelAllTimers();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is the request code used by the after-sale and detail screens opened from convert;
        // an OK result reloads page 0 and replaces the list.
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            page = 0;
            presenter.orderList("" + page, orderType, refreshLayout);
        }
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap mMessageWrap) {

    }

    /**
     * Binds one order per row; each row hosts a nested list of the order's items, buttons whose
     * visibility follows the order's flags, and a payment countdown held on its OrderViewHolder.
     */
    class OrderAdapter extends BaseQuickAdapter<OrderBean, OrderViewHolder> {

        public OrderAdapter(@Nullable List<OrderBean> data) {
            super(R.layout.item_order, data);
            // timerArray belongs to the fragment, so it is ready before convert first runs and
            // stays reachable from onDestroy.
            timerArray = new SparseArray<>();
        }

        public void cancelAllTimers() {
            // Returns at once if the array was never created.
            if (timerArray == null) {
                return;
            }
            int size = timerArray.size();
            for (int i = 0; i < size; i++) {
                CountDownTimer countDownTimer = timerArray.get(timerArray.keyAt(i));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }


        @Override
        protected void convert(@NonNull OrderViewHolder helper, OrderBean item) {

            helper.setText(R.id.tv_orderno, "订单号：" + item.getOrderNo());
            helper.setText(R.id.tv_price_sum, "总价：¥" + item.getTotalAmount());
            helper.setText(R.id.tv_status, item.getOrderStatusName());
            // A new item adapter is built on every bind, because the holder may have shown another
            // order before.
            SubOrderAdapter subOrderAdapter = new SubOrderAdapter(item.getOrderItemList());
            ((RecyclerView) helper.getView(R.id.reclerView)).setLayoutManager(new LinearLayoutManager(getContext()));
            ((RecyclerView) helper.getView(R.id.reclerView)).setAdapter(subOrderAdapter);
            subOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderId", item.getOrderId());
                    startActivity(intent);
                }
            });

            if (item.getAllowCancel()) {
                helper.getView(R.id.tv_canel).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_canel).setVisibility(View.GONE);
            }
            if (item.getAllowPay()) {
                helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
                // INVISIBLE keeps the countdown's space in the row, while GONE would collapse it.
                helper.getView(R.id.tv_count).setVisibility(View.INVISIBLE);
            }

            // Confirm receipt is offered only when the order allows it and its refund status is
            // none of 1, 2 or 4.
            if (item.getAllowConfirm() && item.getRefundStatus() != 1 && item.getRefundStatus() != 2 && item.getRefundStatus() != 4) {
                helper.getView(R.id.tv_confirm).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            }

            // The after-sale entry shows for order status 3 or 4 with refund status 0; any nonzero
            // refund status shows the after-sale detail entry below instead.
            if ((item.getOrderStatus() == 3 || item.getOrderStatus() == 4) && item.getRefundStatus() == 0) {
                helper.getView(R.id.tv_aftersale).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_aftersale).setVisibility(View.GONE);
            }

            //退款
            if (item.getRefundStatus() != 0) {
                helper.getView(R.id.tv_aftersale_detail).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_aftersale_detail).setVisibility(View.GONE);
            }

            helper.getView(R.id.tv_canel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUIUtils.showMdAlert(getActivity(), "提示", "是否要取消此订单？", new DialogUIListener() {
                        @Override
                        public void onPositive() {
                            presenter.cancelOrder(item.getOrderId());
                        }

                        @Override
                        public void onNegative() {
                        }
                    }).show();
                }
            });

            helper.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PayOrderActivity.class);
                    intent.putExtra("orderId", item.getOrderId());
                    intent.putExtra("orderNo", item.getOrderNo());
                    intent.putExtra("orderPrice", "" + item.getTotalAmount());
                    startActivity(intent);
                }
            });

            helper.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUIUtils.showMdAlert(getActivity(), "提示", "是否要确定收货？", new DialogUIListener() {
                        @Override
                        public void onPositive() {
                            presenter.confirmOrder(item.getOrderId());
                        }

                        @Override
                        public void onNegative() {
                        }
                    }).show();
                }
            });


            // A recycled holder still carries the timer of the order it showed before; cancelling
            // it stops that timer from writing the old order's time into this row.
            if (helper.countDownTimer != null) {
                helper.countDownTimer.cancel(); //取消上次的倒数
            }

            // Time left until the absolute deadline set in response; a deadline already passed
            // hides the count label at once.
            long leftTime = item.getExpirePayTime() - System.currentTimeMillis();

            if (leftTime <= 0) {
                helper.setVisible(R.id.tv_count, false);
            }

            // Ticks once a second for the remaining time.
            helper.countDownTimer = new CountDownTimer(item.getExpirePayTime() - System.currentTimeMillis(), 1000) {

                public void onTick(long millisUntilFinished) {//millisUntilFinished 剩余毫秒数

                    // Example: 125300 ms left gives 125 seconds, which is 2 minutes and 5 seconds,
                    // shown as "02:05"; values with two or more digits are not padded.
                    long totalSeconds = millisUntilFinished / 1000;
                    long minutes = totalSeconds / 60;
                    long seconds = totalSeconds % 60;

                    String minute = ("" + minutes).length() == 1 ? "0" + minutes : "" + minutes;
                    String second = ("" + seconds).length() == 1 ? "0" + seconds : "" + seconds;
                    helper.setText(R.id.tv_count, minute + ":" + second); //按照特定格式输出倒计时
                }

                public void onFinish() { //倒计时完毕
                    helper.setVisible(R.id.tv_count, false);
                }
            }.start();
            // Registered so onDestroy can cancel it even after the holder has moved on to another
            // order.
            timerArray.put(helper.countDownTimer.hashCode(), helper.countDownTimer);

            helper.getView(R.id.tv_aftersale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AfterSaleActivity.class);
                    intent.putExtra("orderId", item.getOrderId());
                    intent.putExtra("orderStatus", item.getOrderStatus());
                    intent.putExtra("orderPrice", item.getTotalAmount());
                    intent.putExtra("orderNo", item.getOrderNo());
                    // 1025 brings the result back to onActivityResult, which reloads the list.
                    startActivityForResult(intent, 1025);
                }
            });


            helper.getView(R.id.tv_aftersale_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AfterSaleDetailActivity.class);
                    intent.putExtra("orderId", item.getOrderId());
                    startActivity(intent);
                }
            });


            // Unlike the item click above, this opens the detail screen for a result, so returning
            // with OK reloads the list.
            helper.getView(R.id.layout_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderId", item.getOrderId());
                    startActivityForResult(intent, 1025);
                }
            });
        }
    }

    /**
     * Binds the products of one order; its list comes straight from the OrderBean.
     */
    class SubOrderAdapter extends BaseQuickAdapter<OrderBean.OrderItemList, BaseViewHolder> {

        public SubOrderAdapter(@Nullable List<OrderBean.OrderItemList> data) {
            super(R.layout.item_order_sub, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, OrderBean.OrderItemList item) {
            Glide.with(getContext()).
                    load(item.getImageUrl()).into((SquareImageView) helper.getView(R.id.iv_title));
            helper.setText(R.id.tv_name, item.getProductName());
            helper.setText(R.id.tv_price, "¥" + item.getPrice());
            helper.setText(R.id.tv_spec, item.getStandardName());
            helper.setText(R.id.tv_num, "数量：" + item.getCount());
        }
    }

    /**
     * Holds the countdown of the order it currently shows, so convert can cancel it when the
     * holder is rebound.
     */
    public static class OrderViewHolder extends BaseViewHolder {
        private CountDownTimer countDownTimer;

        public OrderViewHolder(View view) {
            super(view);
        }
    }
}
