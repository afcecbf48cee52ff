/*
 * Screen for a failed order, with the same two exits as the confirming screen: return to
 * MainActivity, or open OrderDetailActivity for the orderId taken from the launching intent.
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

public class OrderFailActivity extends BaseActivity {

    String orderId = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_fail;
    }


    @Override
    public void initView() {
        // getStringExtra returns null when the extra is missing, so orderId is null rather than
        // empty in that case.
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
                // MainActivity is launched before finishAllActivity is called on the application
                // instance.
                startActivity(new Intent(getContext(), MainActivity.class));
                HkpApplication.getInstance().finishAllActivity();
                break;
            case R.id.tv_info:
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                // Finishing before posting the finish message lets EventBus subscribers react
                // after the detail page has been started.
                finish();
                EventBus.getDefault().post(MessageWrap.getInstance("finish"));
                break;
        }
    }

}
