/*
 * Final step of adding a card. It reads the account passed as "bankAccount", asks for the SMS code
 * and calls sign with both. Result 71 shows a success toast, sets RESULT_OK and finishes, which in
 * turn makes BankCardAddActivity finish.
 */
package com.zaldemex.truckshop.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.presenter.PayPresenter;
import com.zaldemex.truckshop.utils.ToastUtils;

public class BankCardBindActivity extends BaseActivity<PayPresenter> implements EntityView {

    @BindView(R.id.et_vertifer)
    EditText vertiferEt;
    String bankAccount;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bankcard_bind;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public void initView() {

        // Read once here; BankCardAddActivity puts this extra before starting the screen, and the
        // confirm click sends it as is.
        bankAccount = getIntent().getStringExtra("bankAccount");


    }

    @OnClick({R.id.tv_ensure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_ensure:
                String vertifier = vertiferEt.getText().toString().trim();
                // The code is trimmed and must be non-empty; an empty entry only shows a toast.
                if(TextUtils.isEmpty(vertifier)){
                    ToastUtils.showToast("请输入短信验证码");
                    return;
                }
                presenter.sign(bankAccount,vertifier);
                break;
        }
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void response(int requestCode, Object data) {
        switch (requestCode){
            case 71:
                ToastUtils.showToast("签约成功");
                // BankCardAddActivity waits for this RESULT_OK before finishing itself.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
