/*
 * Shows a swipeable banner of two local guide images. Tapping the enter view or the skip view
 * opens LoginActivity and finishes this activity. The layout comes from provideContentViewId, and
 * initView fills the banner.
 */
package com.zaldemex.truckshop.ui;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.banner_guide_foreground)
    BGABanner mBanner;

    @Override
    public void initView() {
        // Size limits the banner uses when it decodes the local drawables given below.
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        // 设置数据源
        mBanner.setData(localImageSize,ImageView.ScaleType.CENTER_CROP, R.mipmap.image_guide01, R.mipmap.image_guide02);
        // Both ids go to one delegate, so enter and skip behave the same.
        mBanner.setEnterSkipViewIdAndDelegate(R.id.btn_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing takes the guide off the back stack, so Back from the login screen does
                // not return here.
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guide;
    }


}
