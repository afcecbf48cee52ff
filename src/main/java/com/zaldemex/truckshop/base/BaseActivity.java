/*
 * Gives each screen one setup path: onCreate inflates the layout from provideContentViewId, binds
 * views, styles the status bar, registers with the application, locks portrait, creates and
 * attaches the optional presenter, then calls initView. Subclasses supply the layout id and
 * initView and may override createPresenter. The progress methods share one dialog field, and
 * finish hides the soft keyboard after closing.
 */
package com.zaldemex.truckshop.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.HkpApplication;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.widget.ProgressUIHelp;

/**
 * Base activity: fixed portrait layout, view binding, registration with the application, and an
 * optional presenter. Follows the SimpleImmersionOwner contract (initImmersionBar only when
 * immersionBarEnabled) without implementing it, since subclasses override initImmersionBar as
 * protected.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {


    /**
     * Holds only the most recently shown dialog; each showProgress call replaces it, so
     * hideProgress dismisses only that latest one.
     */
    ProgressUIHelp progressUIHelp;
    public P presenter;
    private InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        // Runs after setContentView because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        HkpApplication.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Created after binding and attached before initView, so initView can already use the
        // presenter; when createPresenter returns null, presenter stays null and subclasses must
        // check it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
    }
    public void showProgress(String title){
        progressUIHelp=new ProgressUIHelp(getContext(), title,true);
        progressUIHelp.show();
    }
    @Override
    public void showProgress(){
        progressUIHelp=new ProgressUIHelp(getContext(),"",true);
        progressUIHelp.show();
    }
    /**
     * Same as showProgress() but passes isCancle as the third constructor argument instead of
     * true.
     */
    public void showProgress(Boolean isCancle) {
        progressUIHelp=new ProgressUIHelp(getContext(),"",isCancle);
        progressUIHelp.show();
    }
    @Override
    public void hideProgress() {

        // Skips the call when no dialog has been shown yet.
        if(progressUIHelp!=null){
            progressUIHelp.dismiss();
        }
    }

    protected abstract int provideContentViewId();

    protected boolean immersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.navigation_bar_color).init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so each created instance is handed back to
        // the application once.
        HkpApplication.getInstance().finishActivity(this);
    }



    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 关闭软键盘
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish; the window is not torn down yet, so getCurrentFocus can still
        // find the focused view.
        hideSoftKeyBoard();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard() {
        // 拿到当前获取焦点的view
        View localView = getCurrentFocus();
        // The manager is looked up once and cached in imm for later calls.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (localView != null && imm != null) {
            // 拿到view的token
            IBinder windowToken = localView.getWindowToken();
            // 表示从软键盘中这个控件移除
            imm.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public abstract void initView();

    public P createPresenter(){
        return null;
    }

    @Override
    public Context getContext() {
        // Lets presenters use the activity itself wherever a Context is needed.
        return this;
    }
}
