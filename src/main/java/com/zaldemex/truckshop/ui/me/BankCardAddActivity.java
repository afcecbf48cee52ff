/*
 * Collects a bank account number and its reserved phone number and submits them with signApply. On
 * request result 70 it opens BankCardBindActivity for the SMS step, passing the account along.
 * When that screen returns RESULT_OK, this one also sets RESULT_OK and finishes, so the success
 * reaches the card list.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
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

public class BankCardAddActivity extends BaseActivity<PayPresenter> implements EntityView {

    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_bankno)
    EditText bankNoEt;
    int CODE_BANKCARDBIND = 10001;
    /**
     * Holds the account as it was submitted on the last confirm click. The value forwarded after
     * result 70 therefore matches what signApply received, even if the field is edited afterwards.
     */
    String bankAccout;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bankcard_add;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @OnClick({R.id.tv_ensure})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_ensure:
                bankAccout = bankNoEt.getText().toString().trim();
                String mobile = phoneEt.getText().toString().trim();
                // Both trimmed fields must be non-empty; otherwise a toast is shown and nothing is
                // sent.
                if(TextUtils.isEmpty(bankAccout) ||
                        TextUtils.isEmpty(mobile)){
                    ToastUtils.showToast("银行账号以及预留手机号均不能为空");
                    return;
                }
                presenter.signApply(bankAccout,mobile);
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void response(int requestCode, Object data) {
        if(requestCode == 70){
            Intent intent = new Intent(this,BankCardBindActivity.class);
            intent.putExtra("bankAccount",bankAccout);
            startActivityForResult(intent,CODE_BANKCARDBIND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes success up the chain from the bind screen to BankCardActivity, whose
        // onActivityResult then reloads the list.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
