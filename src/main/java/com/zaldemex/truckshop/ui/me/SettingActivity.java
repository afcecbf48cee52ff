/*
 * Sends each of four taps (update check, two document pages, sign out) to a matching presenter
 * call. The update check and sign-out come back through response, under codes 51 and 56. For code
 * 51, it compares the installed version code with the server's and either shows an up-to-date
 * toast or opens the update screen with force or type information. For code 56, it hands control
 * to the shared sign-out routine.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.VersionInfo;
import com.zaldemex.truckshop.net.RxSubscribe;
import com.zaldemex.truckshop.presenter.UserPresenter;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.utils.ToastUtils;

/**
 * Settings: check for update (code 51), agreement and privacy pages, sign out (code 56).
 */
public class SettingActivity extends BaseActivity<UserPresenter> implements EntityView {

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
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

    }

    @OnClick({R.id.tv_update, R.id.tv_xieyi, R.id.tv_yinsi, R.id.tv_signout})
    public void onClick(View view) {
        // Only the four bound ids reach here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_update:
                presenter.updateInfo();
                break;
            case R.id.tv_xieyi:
                presenter.goXieYi();
                break;
            case R.id.tv_yinsi:
                presenter.goYinSi();
                break;
            case R.id.tv_signout:
                presenter.signOut();
                break;
        }
    }

    @Override
    public void response(int requestCode, Object entity) {
        switch (requestCode) {
            case 51:
                VersionInfo versionInfo = (VersionInfo) entity;
                long versionCode = MainActivity.getAppVersionCode(this);
                // A null reply counts as up to date; for example, installed 15 against server 15
                // also stops here.
                if (versionInfo == null || versionCode >= versionInfo.getVersionCode()) {
                    ToastUtils.showToast("已是最新版本");
                    return;
                }
                // The same extras as the check on start; at or below the lowest code it is forced.
                Intent intent = new Intent(this, CheckUpdateActivity.class);
                intent.putExtra("updateUrl", versionInfo.getUpgradeUrl());
                // A null or empty tip is sent as "" so the update screen always gets a string.
                intent.putExtra("updateTip", !TextUtils.isEmpty(versionInfo.getUpgradeTip()) ? versionInfo.getUpgradeTip() : "");
                intent.putExtra("newVersion", versionInfo.getVersionName());
                // Worked through: installed 12, lowest 12 gives "4"; installed 12, lowest 10 sends
                // upgradeType as text, e.g. "1".
                intent.putExtra("isForce", versionCode <= versionInfo.getLowestVersionCode() ? "4" : "" + versionInfo.getUpgradeType());
                startActivity(intent);
                break;
            case 56:
                // Clears the token and leaves only the login screen open.
                RxSubscribe.signOutLogin();
                break;
        }
    }
}
