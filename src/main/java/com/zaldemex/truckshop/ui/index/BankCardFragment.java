/*
 * Shows bank transfer details from a PayInfo passed through newInstance and lets the user copy the
 * account number. initView reads the PayInfo from the fragment arguments into payInfo and fills
 * three text views from it. The copy handler later reuses that same payInfo, so a copy click
 * relies on initView having run first.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.bean.PayInfo;
import com.zaldemex.truckshop.utils.ToastUtils;

public class BankCardFragment extends BaseFragment {
    PayInfo payInfo;
    @BindView(R.id.tv_bank) TextView bankTv;
    @BindView(R.id.tv_cardno) TextView cardNoTv;
    @BindView(R.id.tv_openbank) TextView openBank;
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_bankcard;
    }

    @Override
    public void initView() {
        // payInfo comes from the arguments that newInstance sets, so it survives the fragment
        // being recreated.
        payInfo = (PayInfo) getArguments().getSerializable("payInfo");
        bankTv.setText(payInfo.getBankName());
        cardNoTv.setText(payInfo.getBankAccount());
        openBank.setText(payInfo.getOpenBank());
    }

    public static BankCardFragment newInstance(PayInfo payInfo) {
        BankCardFragment fragment = new BankCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("payInfo", payInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.tv_copy)
    public void onClick(View view) {
        // Only tv_copy is bound to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.tv_copy:
                // Writes the bank account, the same value shown in cardNoTv, to the system
                // clipboard, replacing what it held, then confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(payInfo.getBankAccount());
                ToastUtils.showToast("已经复制到粘贴板");
                break;
        }
    }
}
