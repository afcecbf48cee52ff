/*
 * Home screen with four fragment pages in a ViewPager, mirrored by a RadioGroup of tabs. Tab taps
 * switch pages, and swipes check the matching button. At start it registers for EventBus messages,
 * sets up crash reporting and asks the presenter for version info. response then opens
 * CheckUpdateActivity or goes on to request home coupons, and a non-empty coupon list shows a
 * popup. EventBus messages and toIndex jump to the cart tab or the index tab.
 */
package com.zaldemex.truckshop.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.bean.VersionInfo;
import com.zaldemex.truckshop.presenter.MainPresenter;
import com.zaldemex.truckshop.ui.cart.CartFragment;
import com.zaldemex.truckshop.ui.cate.CategoryFragment;
import com.zaldemex.truckshop.ui.dialog.CouponHomeDialog;
import com.zaldemex.truckshop.ui.index.IndexFragment;
import com.zaldemex.truckshop.ui.me.CheckUpdateActivity;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements RadioGroup.OnCheckedChangeListener, EntityView {
    @BindView(R.id.viewpager_main)
    ViewPager viewpagerMain;
    @BindView(R.id.main_tab_group)
    RadioGroup mainTabGroup;
    @BindView(R.id.main_tab_index)
    RadioButton mainTabIndex;
    @BindView(R.id.main_tab_category)
    RadioButton mainTabCate;
    @BindView(R.id.main_tab_cart)
    RadioButton mainTabCart;
    @BindView(R.id.main_tab_mine)
    RadioButton mainTabMine;
    @BindView(R.id.top_view)
    View topView;

    /**
     * Created at the end of initView; until then it is null, which onResume checks.
     */
    private FragmentsAdapter fragmentsAdapter;
    /**
     * This instance's four fragments, filled by initView.
     */
    public List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)   //状态栏字体是深色,不写默认为亮色
                .navigationBarColor(R.color.navigation_bar_color)
                .init();
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void initView() {

        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Coupons are not requested here; response or onActivityResult requests them once the
        // version step is settled.
        presenter.updateInfo();

        // Cleared first so the list always holds exactly these four fragments. Their order sets
        // pages 0 to 3, which onCheckedChanged and onGetMessage rely on.
        fragments.clear();
        fragments.add(IndexFragment.newInstance());
        fragments.add(CategoryFragment.newInstance());
        fragments.add(CartFragment.newInstance());
        fragments.add(MeFragment.newInstance());


        mainTabGroup.setOnCheckedChangeListener(this);
        // A swipe checks the RadioGroup child at the same position, which fires onCheckedChanged
        // and sets the same page again, so the loop stops there. This assumes the group's children
        // are the four buttons in page order.
        viewpagerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton radioButton = (RadioButton) mainTabGroup.getChildAt(position);

                // getChildAt gives null for a position past the group's last child; the check is
                // then skipped.
                if (radioButton != null)
                    radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpagerMain.setCurrentItem(0, false);
        // The adapter holds the same list object, so it sees the fragments added above.
        fragmentsAdapter = new FragmentsAdapter(getSupportFragmentManager(), fragments);
        viewpagerMain.setAdapter(fragmentsAdapter);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the id from the group rather than checkedId. Cart maps to page 2, category to 1,
        // index to 0 and mine to 3; false switches pages without the scroll animation.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.main_tab_cart:
                viewpagerMain.setCurrentItem(2, false);
                break;

            case R.id.main_tab_category:
                viewpagerMain.setCurrentItem(1, false);
                break;

            case R.id.main_tab_index:
                viewpagerMain.setCurrentItem(0, false);
                break;

            case R.id.main_tab_mine:
                viewpagerMain.setCurrentItem(3, false);
                break;

        }
    }


    @Override
    public void response(int requestCode, Object object) {
        // Code 51 carries version info and code 82 a coupon list; other codes are ignored.
        switch (requestCode) {
            case 51:
                // Without version info there is nothing to compare, so the coupon request goes
                // ahead at once.
                if (object == null) {
                    presenter.getHomeCoupon("0");
                    return;
                }
                VersionInfo versionInfo = (VersionInfo) object;
                // If the installed code is equal to or higher than the server's, the update step
                // is skipped. For example, installed 12 against server 12 goes straight to
                // coupons.
                long versionCode = getAppVersionCode(getContext());
                if (versionCode >= versionInfo.getVersionCode()) {
                    // 当前版本不低于服务器版本，不更新
                    presenter.getHomeCoupon("0");
                    return;
                }
                /**
                 * 升级模式： 1：正常；2：弱提醒；3：强提醒；4：强提醒
                 * 不管什么模式，如果当前版本不高于最低升级版本，按强制升级处理
                 */
                Intent intent = new Intent(MainActivity.this, CheckUpdateActivity.class);
                intent.putExtra("updateUrl", versionInfo.getUpgradeUrl());
                // TextUtils.isEmpty covers both null and "", so the tip extra is never null.
                intent.putExtra("updateTip", !TextUtils.isEmpty(versionInfo.getUpgradeTip()) ? versionInfo.getUpgradeTip() : "");
                intent.putExtra("newVersion", versionInfo.getVersionName());
                // isForce is a string. Types 2 and 3 pass their own number and type 4 passes "4".
                // Types 2 and 3 are raised to "4" when the installed code is at or below the
                // lowest version code: type 2 with installed 10 and lowest 10 gives "4", while
                // installed 11 gives "2". Type 1 goes to coupons without opening the update
                // screen, and any other type ends here with neither.
                switch (versionInfo.getUpgradeType()) {
                    case 1:
                        // 正常升级 暂无
                        presenter.getHomeCoupon("0");
                        return;
                    case 2:
                        intent.putExtra("isForce", "2");
                        if (versionCode <= versionInfo.getLowestVersionCode()) {
                            intent.putExtra("isForce", "4");
                        }
                        // Request code 1001 is matched in onActivityResult, which asks for coupons
                        // only on RESULT_OK.
                        startActivityForResult(intent, 1001);
                        break;
                    case 3:
                        intent.putExtra("isForce", "3");
                        if (versionCode <= versionInfo.getLowestVersionCode()) {
                            intent.putExtra("isForce", "4");
                        }
                        startActivityForResult(intent, 1001);
                        break;
                    case 4:
                        intent.putExtra("isForce", "4");
                        if (versionCode <= versionInfo.getLowestVersionCode()) {
                            intent.putExtra("isForce", "4");
                        }
                        startActivityForResult(intent, 1001);
                        break;
                }
                break;
            case 82:
                if (object == null) {
                    return;
                }
                // Only emptiness is checked; the list items are not passed to the dialog.
                List couponRespList = (List) object;
                if (!couponRespList.isEmpty()) {
                    // Outside touches and Back are disabled, so only CouponHomeDialog itself can
                    // close the popup.
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .isViewMode(true)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(new CouponHomeDialog(this))
                            .show();
                }
                break;

        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.VIBRATE
                , Manifest.permission.CHANGE_WIFI_STATE
                , Manifest.permission.CHANGE_NETWORK_STATE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.INTERNET
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {

                if (permission.granted) {

                } else if (permission.shouldShowRequestPermissionRationale) {

                } else {

                }
            }
        });
    }


    /**
     * FragmentPagerAdapter keeps each fragment it creates in the FragmentManager and calls getItem
     * only when a position has none yet, so the list should not be reordered after the adapter is
     * set.
     */
    class FragmentsAdapter extends FragmentPagerAdapter {

        // 界面集合
        private List<Fragment> lst_fragment;

        // 使用构造函数传递界面集合
        public FragmentsAdapter(FragmentManager fm, List<Fragment> lst_fragment) {
            super(fm);
            this.lst_fragment = lst_fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to size minus 1; anything else throws from the list.
            return lst_fragment.get(position);
        }

        @Override
        public int getCount() {
            return lst_fragment.size();
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Returns 0 if the package lookup fails. From API 28 the long version code is read, and
     * earlier releases use the int versionCode field.
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersionCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so that messages no longer reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        // Only the exact text "toCart" selects the cart; any other text, including an empty one,
        // goes back to the index tab. getMessage must not return null, because equals is called on
        // it.
        if (message.getMessage().equals("toCart")) {
            // Checking the button already moves the pager through onCheckedChanged. The explicit
            // setCurrentItem also covers a button that was already checked, where no change event
            // fires.
            mainTabGroup.check(R.id.main_tab_cart);
            viewpagerMain.setCurrentItem(2, false);
        } else {
            mainTabGroup.check(R.id.main_tab_index);
            viewpagerMain.setCurrentItem(0, false);
        }

    }

    /**
     * Does the same as the non-cart branch of onGetMessage.
     */
    public void toIndex() {
        mainTabGroup.check(R.id.main_tab_index);
        viewpagerMain.setCurrentItem(0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against onResume arriving before initView has built the adapter. Notifying makes
        // the pager recheck its pages on each return.
        if (fragmentsAdapter != null) {
            fragmentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed update screen leaves coupons unrequested; only RESULT_OK for
        // request 1001 continues.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // 升级成功回调
            presenter.getHomeCoupon("0");
        }
    }
}
