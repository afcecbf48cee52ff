/*
 * Screen for an order waiting for confirmation, offering two exits: back to the main screen, or on
 * to the order's detail page. initView keeps the orderId from the launching intent so the detail
 * button can pass it on.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.HkpApplication;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.me.OrderDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 待确认的单
 */
public class OrderConfirmingActivity extends BaseActivity {

    String orderId = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_ing;
    }


    @Override
    public void initView() {
        // If the intent has no orderId extra this becomes null, replacing the empty default.
        orderId=getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @OnClick({ R.id.tv_index, R.id.tv_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_index:
                startActivity(new Intent(getContext(),MainActivity.class));
                HkpApplication.getInstance().finishAllActivity();
                break;
            case R.id.tv_info:
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                // Finishes itself and then posts a finish message on the default EventBus, so
                // registered subscribers can react once the detail page has been started.
                finish();
                EventBus.getDefault().post(MessageWrap.getInstance("finish"));
                break;
        }
    }

}
