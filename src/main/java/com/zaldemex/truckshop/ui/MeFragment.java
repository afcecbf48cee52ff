/*
 * Profile tab. On setup it asks the presenter for user info. Its click handler either opens
 * account pages (bank card, coupons, addresses, orders, suggestions, settings) or starts a
 * presenter request. Results return through response keyed by request code: one fills the user
 * name, one dials the service number, and one opens IdentityActivity with the validation result.
 */
package com.zaldemex.truckshop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.BaseInfo;
import com.zaldemex.truckshop.bean.TelephoneBean;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.presenter.UserPresenter;
import com.zaldemex.truckshop.ui.me.AddressActivity;
import com.zaldemex.truckshop.ui.me.BankCardActivity;
import com.zaldemex.truckshop.ui.me.IdentityActivity;
import com.zaldemex.truckshop.ui.me.MyCouponActivity;
import com.zaldemex.truckshop.ui.me.OrderActivity;
import com.zaldemex.truckshop.ui.me.SettingActivity;
import com.zaldemex.truckshop.ui.me.SuggestionActivity;
import com.zaldemex.truckshop.utils.CommonUtil;

public class MeFragment extends BaseFragment<UserPresenter> implements EntityView {
    @BindView(R.id.tv_name)
    TextView userName;

    /**
     * Static factory that MainActivity uses to build its fourth page.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void initView() {

        // The name label is not set here; it is filled later when response gets code 54.
        presenter.userInfo();
    }

    @OnClick({R.id.tv_setting, R.id.tv_identity, R.id.tv_contact, R.id.tv_advice, R.id.tv_name,
            R.id.tv_order_all, R.id.tv_order_1, R.id.tv_order_2,
            R.id.tv_order_3, R.id.tv_order_4, R.id.tv_address,
            R.id.tv_coupon, R.id.tv_mycard})
    public void onClick(View view) {
        // The five order buttons all open OrderActivity and differ only in orderType: 0 for all
        // and 1 to 4 for the four order views.
        switch (view.getId()) {
            case R.id.tv_mycard:
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.tv_coupon:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.tv_address:
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                intent.putExtra("isSelect", false);
                startActivity(intent);
                break;
            case R.id.tv_order_1:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("orderType", 1));
                break;
            case R.id.tv_order_2:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("orderType", 2));
                break;
            case R.id.tv_order_3:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("orderType", 3));
                break;
            case R.id.tv_order_4:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("orderType", 4));
                break;
            case R.id.tv_order_all:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("orderType", 0));
                break;
            case R.id.tv_advice:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.tv_identity:
                // Identity and contact do not open a page directly; the page or the call follows
                // the presenter's result in response.
                presenter.identityValidate();
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_contact:
                presenter.baseInfo();
                break;

        }
    }


    @Override
    public void response(int requestCode, Object object) {
        // Codes 53 and 54 return early on null data; codes other than 53, 54 and 65 are ignored.
        switch (requestCode) {
            case 53:
                if (object == null) {
                    return;
                }
                TelephoneBean telephoneBean = (TelephoneBean) object;
                // Code 53 expects a TelephoneBean, and its service number goes to
                // CommonUtil.callPhone.
                CommonUtil.callPhone(getActivity(),telephoneBean.getServicePhone());
                break;
            case 54:
                if (object == null) {
                    return;
                }
                BaseInfo baseInfo = (BaseInfo) object;
                // A null username clears the label instead of leaving earlier text in place.
                if (baseInfo.getUsername() != null) {
                    userName.setText(baseInfo.getUsername());
                } else {
                    userName.setText("");
                }
                break;
            case 65:
                // Code 65 has no null check, so IdentityActivity opens for any result, with the
                // ValidateBean passed as a Serializable under "validateBean".
                Intent intent = new Intent(getActivity(), IdentityActivity.class);
                Bundle bundle = new Bundle();
                ValidateBean validateBean = (ValidateBean) object;
                bundle.putSerializable("validateBean", validateBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_me;
    }
}
