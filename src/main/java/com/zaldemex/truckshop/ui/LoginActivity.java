/*
 * Login screen where the user enters a phone number and a verification code, requests the code,
 * logs in, or opens registration and two protocol web pages. Clicks call the presenter, and
 * results come back through response keyed by request code. One code starts the resend countdown.
 * Another stores the returned token and moves to MainActivity. When no agreement value is stored,
 * a privacy dialog appears shortly after the screen opens.
 */
package com.zaldemex.truckshop.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.UserBean;
import com.zaldemex.truckshop.presenter.UserPresenter;
import com.zaldemex.truckshop.ui.dialog.PrivacyPolicyTipDialog;
import com.zaldemex.truckshop.utils.SPHelper;
import com.zaldemex.truckshop.widget.CountDownTextView;
import com.lxj.xpopup.XPopup;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<UserPresenter> implements EntityView {
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.tv_vertifer)
    CountDownTextView vertiferTv;
    @BindView(R.id.et_vertifer)
    EditText vertiferEt;

    @Override
    protected void initImmersionBar() {
        // The status and navigation bars are made transparent so the login layout draws behind
        // them.
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @Override
    public void initView() {
        // A missing or empty stored value counts as "not yet agreed" and leads to the privacy
        // dialog; any non-empty value skips it.
        String value = SPHelper.getInstance().getString(Constant.ISFIRST_AGREE);
        if (value==null || value.length()==0){
            // Posted on this thread's looper to run after 500 ms. Outside touches and Back are
            // both disabled, so the dialog can only be closed from inside PrivacyPolicyTipDialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .isViewMode(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(new PrivacyPolicyTipDialog(LoginActivity.this))
                            .show();
                }
            }, 500);
        }
        // Written under its own key each time initView runs, whatever the agreement check above
        // decided.
        SPHelper.getInstance().putString(Constant.ISFRIST_KEY,"11");

        // The button is configured once here, but the countdown itself starts only when response
        // gets code 2. It counts in seconds with an "S" suffix and is not clickable while
        // counting.
        vertiferTv.setNormalText("获取验证码")
                .setCountDownText("", "S")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {
                    }
                })
                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                })
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                    }
                });
    }

    @OnClick({R.id.tv_register, R.id.tv_vertifer, R.id.tv_fuwu, R.id.tv_yinsi, R.id.tv_login})
    public void onClick(View view) {
        // Both fields are trimmed before they reach the presenter, so surrounding spaces are
        // dropped; empty fields are still passed on as empty strings.
        switch (view.getId()) {
            case R.id.tv_login:
                presenter.login(phoneEt.getText().toString().trim(), vertiferEt.getText().toString().trim());
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_vertifer:
                // The fixed "2" is passed to the presenter unchanged together with the trimmed
                // phone number.
                presenter.sendVertiferCode(phoneEt.getText().toString().trim(), "2");
                break;
            // Both protocol links open the same web activity; the pages differ only by the index
            // extra (2 here, 1 below) and the url extra.
            case R.id.tv_fuwu: {
                Intent intent = new Intent(LoginActivity.this, PrivvacyWebActivity.class);
                intent.putExtra("index", 2);
                intent.putExtra("url", "http://portal.example/#/protocol/66330852223862439936");
                startActivity(intent);
                break;
            }
            case R.id.tv_yinsi: {
                Intent intent = new Intent(LoginActivity.this, PrivvacyWebActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("url", "http://portal.example/#/protocol/66330872058071744512");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void response(int requestCode, Object object) {
        // The request code tells which presenter call finished; codes other than 2 and 3 are
        // ignored.
        switch (requestCode) {
            case 2:
                // Sixty units with the seconds interval set in initView give a one-minute wait
                // before the code can be requested again.
                vertiferTv.startCountDown(60);
                break;
            case 3:
                // Code 3 expects a UserBean. Its token is saved under TOKEN_KEY before
                // MainActivity starts, and finish removes login from the back stack.
                SPHelper.getInstance().putString(Constant.TOKEN_KEY, ((UserBean) object).getToken());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
        }
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

}
