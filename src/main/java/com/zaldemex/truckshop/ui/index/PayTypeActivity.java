/*
 * Lets the user choose a payment method for an order and then moves on to uploading payment
 * details. initView registers with EventBus, takes the SubmitResponse passed as "order", and asks
 * the presenter for payment info. When the reply with request code 36 arrives, response builds
 * three pages from it into a ViewPager2 that cannot be swiped. Tapping a method row sets payWay
 * and calls setSelected, which updates the indicator icons, row backgrounds and pager page
 * together. The confirm button passes the order and payWay to UploadPayInfoActivity, and any
 * MessageWrap event closes the screen.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.bean.PayInfo;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.presenter.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付方式选择
 */
public class PayTypeActivity extends BaseActivity<CommonPresenter> implements EntityView {
    @BindView(R.id.viewpager_main)
    ViewPager2 viewPager;
    @BindView(R.id.iv_switch_alipay)
    ImageView alipayIv;
    @BindView(R.id.iv_switch_wechat)
    ImageView weChatIv;
    @BindView(R.id.iv_switch_card)
    ImageView cardIv;
    @BindView(R.id.ll_wechat)
    RelativeLayout weChatLayout;
    @BindView(R.id.ll_alipay)
    RelativeLayout alipayLayout;
    @BindView(R.id.ll_card)
    RelativeLayout cardLayout;
    /**
     * Replaced by a new adapter on each reply with code 36.
     */
    private FragmentsAdapter fragmentsAdapter;
    /**
     * The pages of this screen; it goes with the activity.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * The order from the intent, forwarded unchanged to UploadPayInfoActivity.
     */
    SubmitResponse response;
    /**
     * The latest payment info from the presenter, handed to each page.
     */
    PayInfo payInfo;
    /**
     * Starts as "1", the code the ll_wechat row sets, which matches page 0 of the pager,
     * WechatFragment.
     */
    String payWay="1";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_paytype;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        response= (SubmitResponse) getIntent().getSerializableExtra("order");
        // The pages appear only after the presenter answers through response with code 36; until
        // then the pager has no adapter.
        presenter.payInfo();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).titleBar(R.id.titlebar).init();
    }

    @OnClick({R.id.ll_wechat, R.id.ll_alipay, R.id.ll_card,R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                // Each row's code is its setSelected position plus one: ll_wechat "1", ll_alipay
                // "2", ll_card "3".
                payWay="1";
                setSelected(0);
                break;
            case R.id.ll_alipay:
                payWay="2";
                setSelected(1);
                break;
            case R.id.ll_card:
                payWay="3";
                setSelected(2);
                break;
            case R.id.tv_ok:
                // Confirm also works before any row is tapped, and then sends payWay "1".
                Intent intent=new Intent(getContext(),UploadPayInfoActivity.class);
                intent.putExtra("order",response);
                intent.putExtra("payWay",payWay);
                startActivity(intent);
                break;
        }
    }

    /**
     * Positions 0, 1 and 2 match the pager pages. For example, setSelected(1) shows alipayIv and
     * hides the other two icons, gives alipayLayout bg_pay_on and the other rows bg_pay_off, and
     * moves to page 1, AlipayFragment. Any other position changes nothing.
     */
    private void setSelected(int position) {
        switch (position) {
            case 0:
                weChatIv.setVisibility(View.VISIBLE);
                alipayIv.setVisibility(View.GONE);
                cardIv.setVisibility(View.GONE);
                weChatLayout.setBackgroundResource(R.drawable.bg_pay_on);
                alipayLayout.setBackgroundResource(R.drawable.bg_pay_off);
                cardLayout.setBackgroundResource(R.drawable.bg_pay_off);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                weChatIv.setVisibility(View.GONE);
                alipayIv.setVisibility(View.VISIBLE);
                cardIv.setVisibility(View.GONE);
                weChatLayout.setBackgroundResource(R.drawable.bg_pay_off);
                alipayLayout.setBackgroundResource(R.drawable.bg_pay_on);
                cardLayout.setBackgroundResource(R.drawable.bg_pay_off);
                viewPager.setCurrentItem(1);
                break;
            case 2:
                weChatIv.setVisibility(View.GONE);
                alipayIv.setVisibility(View.GONE);
                cardIv.setVisibility(View.VISIBLE);
                weChatLayout.setBackgroundResource(R.drawable.bg_pay_off);
                alipayLayout.setBackgroundResource(R.drawable.bg_pay_off);
                cardLayout.setBackgroundResource(R.drawable.bg_pay_on);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void response(int requestCode, Object o) {
        // Replies with any other request code are ignored.
        if (requestCode == 36) {
            payInfo= (PayInfo) o;
            // drop the pages of an earlier reply
            fragments.clear();
            // The pager gets three pages, WechatFragment at 0, AlipayFragment at 1 and BankCardFragment at 2.
            fragments.add(WechatFragment.newInstance(payInfo));
            fragments.add(AlipayFragment.newInstance(payInfo));
            fragments.add(BankCardFragment.newInstance(payInfo));
            // With swiping off, the page changes only through setSelected, so the visible page
            // stays in step with payWay and the highlighted row.
            viewPager.setUserInputEnabled(false);
            // The adapter keeps a reference to the list rather than a copy.
            fragmentsAdapter = new FragmentsAdapter(this, fragments);
            viewPager.setAdapter(fragmentsAdapter);
        }
    }

    @Override
    public CommonPresenter createPresenter() {
        return new CommonPresenter();
    }

    /**
     * Serves the fragment instances already built instead of creating new ones; its item count is
     * the size of the list.
     */
    class FragmentsAdapter extends FragmentStateAdapter {

        private List<Fragment> lst_fragment = new ArrayList<>();

        public FragmentsAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
            super(fragmentActivity);
            // The empty list set at declaration is replaced by the caller's list.
            this.lst_fragment = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the same instance for a given position every time it is asked.
            return lst_fragment.get(position);
        }

        @Override
        public int getItemCount() {
            return lst_fragment.size();
        }
    }

    /**
     * Runs on the main thread; any posted MessageWrap finishes this screen, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so no events reach the activity after destruction.
        EventBus.getDefault().unregister(this);
    }
}
