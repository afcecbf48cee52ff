/*
 * Shows one order's details and the actions allowed on it. initView reads the order id from the
 * launching intent and asks the presenter for the order, and the presenter's answers arrive in
 * response. Code 49 stores the OrderBean, builds a list adapter and calls refreshUI to show or
 * hide each action button and attach its handler. Cancel and confirm ask first, then go through
 * the presenter, and its code 40 answer closes the screen. After-sale screens are opened for a
 * result, and an OK result reloads the order, which rebuilds the adapter and buttons.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.bean.OrderBean;
import com.zaldemex.truckshop.presenter.OrderPresenter;
import com.zaldemex.truckshop.ui.index.PayOrderActivity;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the last loaded order in orderBean, which every button handler reads at click time, so a
 * reload changes what later clicks send.
 */
public class OrderDetailActivity extends BaseActivity<OrderPresenter> implements EntityView {

    @BindView(R.id.recylerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_pay)
    TextView payTv;
    @BindView(R.id.tv_canel)
    TextView canelTv;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_confirm)
    TextView confirmTv;
    @BindView(R.id.tv_aftersale)
    TextView afterSaleTv;
    @BindView(R.id.tv_aftersale_detail)
    TextView tv_aftersale_detail;
    @BindView(R.id.rl_pay)
    LinearLayout payRl;

    OrderDetailAdapter adapter;
    OrderBean orderBean;
    /**
     * Order id from the launching intent, kept so that after-sale results can reload the same
     * order.
     */
    String orderId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        // The guard matters because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getStringExtra gives null when the extra is missing, and that null goes to the presenter
        // unchanged.
        orderId = getIntent().getStringExtra("orderId");
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter.orderInfo(orderId);
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void response(int requestCode, Object data) {
        switch (requestCode) {
            // order info loaded
            case 49:
                // A null payload leaves the previous order, adapter and buttons as they were.
                if (data != null) {
                    orderBean = (OrderBean) data;
                    // Each load builds a new adapter for the new bean rather than updating the old
                    // one.
                    adapter = new OrderDetailAdapter(this, orderBean);
                    recyclerView.setAdapter(adapter);
                    adapter.setmPayItemClickListener(new OrderDetailAdapter.MPayItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(OrderDetailActivity.this, PayOrderActivity.class);
                            intent.putExtra("orderId", orderBean.getOrderId());
                            intent.putExtra("orderNo", orderBean.getOrderNo());
                            // Concatenating with an empty string sends the total as text, the same
                            // extras the pay button in refreshUI sends.
                            intent.putExtra("orderPrice", "" + orderBean.getTotalAmount());
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    });
                    refreshUI();
                }
                break;
            // order cancelled, or receipt confirmed (only a shipped order allows that)
            case 40:
                // Reads orderBean, so it relies on a non-null code 49 answer having arrived first.
                ToastUtils.showToast(orderBean.getAllowCancel() ? "订单取消成功。" : "确认收货成功。");
                // A caller that opened this screen for a result sees RESULT_OK and can tell the
                // order changed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Recomputes each action's visibility from the current orderBean and re-attaches click
     * handlers, replacing those set by an earlier load; it must run only after orderBean is set.
     */
    private void refreshUI() {
        if (orderBean.getAllowCancel()) {
            canelTv.setVisibility(View.VISIBLE);
        } else {
            canelTv.setVisibility(View.GONE);
        }
        if (orderBean.getAllowPay()) {
            payTv.setVisibility(View.VISIBLE);
        } else {
            payTv.setVisibility(View.GONE);
        }
        // Confirm needs both the allow flag and a refund status outside 1, 2 and 4: allowConfirm
        // true with refund status 2 hides it, with status 3 shows it.
        if (orderBean.getAllowConfirm() && (orderBean.getRefundStatus() != 1 && orderBean.getRefundStatus() != 2 && orderBean.getRefundStatus() != 4)) {
            confirmTv.setVisibility(View.VISIBLE);
        } else {
            confirmTv.setVisibility(View.GONE);
        }

        // The after-sale entry needs refund status 0 and the detail entry below needs a non-zero
        // one, so at most one shows: order status 3 with refund 0 shows the entry, any non-zero
        // refund shows the detail instead.
        if ((orderBean.getOrderStatus() == 3 || orderBean.getOrderStatus() == 4) && orderBean.getRefundStatus() == 0) {
            afterSaleTv.setVisibility(View.VISIBLE);
        } else {
            afterSaleTv.setVisibility(View.GONE);
        }

        if (orderBean.getRefundStatus() != 0) {
            tv_aftersale_detail.setVisibility(View.VISIBLE);
        } else {
            tv_aftersale_detail.setVisibility(View.GONE);
        }
        canelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.showMdAlert(OrderDetailActivity.this, "提示", "是否要取消此订单？",
                        new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                // The dialog only sends the request; the screen closes later, when
                                // the presenter answers with code 40.
                                presenter.cancelOrder(orderBean.getOrderId());
                            }

                            @Override
                            public void onNegative() {

                            }
                        }
                ).show();

            }
        });
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, PayOrderActivity.class);
                intent.putExtra("orderId", orderBean.getOrderId());
                intent.putExtra("orderNo", orderBean.getOrderNo());
                intent.putExtra("orderPrice", "" + orderBean.getTotalAmount());
                startActivity(intent);
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // TextUtils.isEmpty is true for both a null and an empty number, so either
                    // case gets the toast instead of a call.
                    if (orderBean.getShopInfo()!=null && !TextUtils.isEmpty(orderBean.getShopInfo().getCustomerTel())){
                        CommonUtil.callPhone(getContext(),orderBean.getShopInfo().getCustomerTel() );
                    }else {
                        ToastUtils.showToast("暂未查询到客服电话");
                    }

            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.showMdAlert(OrderDetailActivity.this, "提示", "是否要确定收货？",
                        new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                presenter.confirmOrder(orderBean.getOrderId());
                            }

                            @Override
                            public void onNegative() {

                            }
                        }
                ).show();

            }
        });
        afterSaleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AfterSaleActivity.class);
                intent.putExtra("orderId", orderBean.getOrderId());
                // Status and price go as their own types here, unlike the text price sent to the
                // payment screen.
                intent.putExtra("orderStatus", orderBean.getOrderStatus());
                intent.putExtra("orderPrice", orderBean.getTotalAmount());
                intent.putExtra("orderNo", orderBean.getOrderNo());
                // Request code 1025 is shared with the detail screen below, so an OK from either
                // one triggers a reload.
                startActivityForResult(intent, 1025);
            }
        });
        tv_aftersale_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AfterSaleDetailActivity.class);
                intent.putExtra("orderId", orderBean.getOrderId());
                startActivityForResult(intent, 1025);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled return, keeps the order already shown; a reload
        // answers through code 49 and rebuilds everything.
        if (requestCode == 1025 && resultCode == RESULT_OK) {
            presenter.orderInfo(orderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header's pay countdown of the last adapter stops with the screen.
        if (adapter != null && adapter.countDownTimer != null) {
            adapter.countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {

    }
}
