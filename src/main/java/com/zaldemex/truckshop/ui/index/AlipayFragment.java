package com.zaldemex.truckshop.ui.index;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.bean.PayInfo;

/**
 * Shows the Alipay QR code from the PayInfo given to newInstance. The PayInfo is kept only in a
 * field, not in arguments.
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
        // Throws a NullPointerException when payInfo is null, as happens if the fragment was built
        // without newInstance.
        Glide.with(getActivity()).load(payInfo.getAlipayQrcodeUrl()).into(codeImage);
    }

    public static AlipayFragment newInstance(PayInfo payInfo) {
        AlipayFragment fragment = new AlipayFragment();
        fragment.payInfo = payInfo;
        return fragment;
    }
}
