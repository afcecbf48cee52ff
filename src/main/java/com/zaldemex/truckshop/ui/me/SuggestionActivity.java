/*
 * Feedback screen: tapping upload sends the trimmed text of the content field to the presenter. A
 * response with code 50 thanks the user and closes the screen.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.presenter.AdvicePresenter;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.zaldemex.truckshop.widget.TitleBar;

public class SuggestionActivity extends BaseActivity<AdvicePresenter> implements EntityView {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.et_content)
    EditText contentEt;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_upload})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_upload) {
            // The text is trimmed before it is sent, so leading and trailing spaces never reach
            // the presenter.
            presenter.advice(contentEt.getText().toString().trim());
        }
    }

    @Override
    public AdvicePresenter createPresenter() {
        return new AdvicePresenter();
    }

    @Override
    public void response(int requestCode, Object entity) {
        // Only code 50 is handled; any other code leaves the screen open.
        if (requestCode == 50) {
            ToastUtils.showToast("感谢您的宝贵意见。");
            finishActivity();
        }
    }
}
