package com.zaldemex.truckshop.ui.index;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.bean.PayInfo;

/**
 * Shows the Alipay QR code from the PayInfo given to newInstance.
 */
public class AlipayFragment extends BaseFragment {
    PayInfo payInfo;
    @BindView(R.id.iv_code)ImageView codeImage;
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_alipay;
    }

    @Override
    public void initView() {
        // payInfo comes from the arguments that newInstance sets, so it survives the fragment
        // being recreated.
        payInfo = (PayInfo) getArguments().getSerializable("payInfo");
        Glide.with(getActivity()).load(payInfo.getAlipayQrcodeUrl()).into(codeImage);
    }

    public static AlipayFragment newInstance(PayInfo payInfo) {
        AlipayFragment fragment = new AlipayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payInfo", payInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
