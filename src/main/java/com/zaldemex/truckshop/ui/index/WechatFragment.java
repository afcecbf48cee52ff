/*
 * newInstance stores the PayInfo in the arguments bundle under "payInfo", and initView reads it
 * back and gives its QR code URL to Glide. The fragment must be created through newInstance, or
 * getArguments has no bundle to read.
 */
package com.zaldemex.truckshop.ui.index;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.bean.PayInfo;

/**
 * Shows the WeChat transfer QR code from the PayInfo given to newInstance.
 */
public class WechatFragment extends BaseFragment {
    PayInfo payInfo;
    @BindView(R.id.iv_code)ImageView codeImage;
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_wechat;
    }

    @Override
    public void initView() {
        payInfo = (PayInfo) getArguments().getSerializable("payInfo");
        Glide.with(getActivity()).load(payInfo.getWechatQrcodeUrl()).into(codeImage);
    }

    public static WechatFragment newInstance(PayInfo payInfo) {
        WechatFragment fragment = new WechatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payInfo", payInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
