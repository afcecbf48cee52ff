/*
 * Shows the order-placed confirmation with two actions. The home action starts MainActivity and
 * then asks HkpApplication to finish every open activity. The details action opens
 * OrderDetailActivity for the orderId passed in the Intent, closes this screen and posts a
 * MessageWrap. OrderSubmitFromBuyActivity subscribes to that message and closes itself.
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

public class OrderSuccessActivity extends BaseActivity {

    /**
     * Replaced in initView by the Intent extra, which can be null if the extra is missing.
     */
    String orderId = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_success_order;
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.titlebar)
                .init();
    }

    @OnClick({R.id.tv_index, R.id.tv_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_index:
                startActivity(new Intent(getContext(), MainActivity.class));
                // Runs after startActivity, so only the new MainActivity is meant to survive the
                // clear.
                HkpApplication.getInstance().finishAllActivity();
                break;
            case R.id.tv_info:
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
                // Any registered MessageWrap subscriber, such as the order submit screen, finishes
                // on this message.
                EventBus.getDefault().post(MessageWrap.getInstance("finish"));
                break;
        }
    }
}
