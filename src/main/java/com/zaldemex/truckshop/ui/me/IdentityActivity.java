/*
 * On a submit tap, sends the trimmed text of three input fields to the presenter's certification
 * request. When the Intent's ValidateBean marks the user as certified, the submit view is
 * relabelled and disabled before any tap can happen. Only a response with code 68 acts: it shows a
 * toast and finishes the activity.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.presenter.UserPresenter;
import com.zaldemex.truckshop.utils.ToastUtils;

/**
 * Identity check: name, id number and validity go to UserPresenter.certification, which refuses
 * blank or "自动识别" fields; success (code 68) closes the screen.
 */
public class IdentityActivity extends BaseActivity<UserPresenter> implements EntityView {
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_idno)
    EditText idNoEt;
    @BindView(R.id.et_indate)
    EditText indateEt;
    @BindView(R.id.tv_submit)
    TextView submitTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_identity;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void initView() {
        // The caller must put a ValidateBean under "validateBean"; it is read once, when the view
        // is set up.
        ValidateBean validateBean = (ValidateBean) getIntent().getSerializableExtra("validateBean");
        // An isCertified value of 1 is the only one that locks the button; any other value leaves
        // it tappable.
        if (validateBean.getIsCertified() == 1) {
            submitTv.setText("已认证");
            submitTv.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        // The arguments go in this order: validity date, then id number, then name. trim removes
        // only leading and trailing spaces.
        presenter.certification(indateEt.getText().toString().trim(), idNoEt.getText().toString().trim(), nameEt.getText().toString().trim());
    }

    @Override
    public void response(int requestCode, Object entity) {
        // Any other request code is ignored, so the screen stays open for another try.
        if (requestCode == 68) {
            ToastUtils.showToast("认证成功");
            finish();
        }
    }
}
