/*
 * initView asks the presenter for the after-sale record of the intent's order. The screen fills in
 * only when response brings code 89. Cancel and submit both use the same orderId, and their
 * answers come back through the same switch as 96 and 97. Any other code is ignored.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AfterSaleBean;
import com.zaldemex.truckshop.presenter.OrderPresenter;
import com.zaldemex.truckshop.utils.ToastUtils;

/**
 * The after-sale request of an order (code 89); cancel it (96, closes with RESULT_OK) or send the
 * return logistics (97).
 */
public class AfterSaleDetailActivity extends BaseActivity<OrderPresenter> implements EntityView {
    /**
     * Indexed by the after-sale type: 0 refund only, 1 return and refund, 2 exchange.
     */
    private static final String[] TYPES = {"仅退款", "退货退款", "换货"};

    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_reason)
    TextView reasonTv;
    @BindView(R.id.tv_amount)
    TextView amountTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.et_company)
    EditText companyEt;
    @BindView(R.id.et_logno)
    EditText logNoEt;

    /**
     * Taken from the launching intent; all three presenter calls use it.
     */
    String orderId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_aftersale_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        // Requested at once; the text views stay empty until code 89 arrives.
        presenter.afterSaleDetail(orderId);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The screen closes only when response receives 96, not at this tap.
                presenter.afterSaleCancel(orderId);
                break;
            case R.id.tv_submit:
                // The presenter sends the number as logisticsInfo and the company as expressCompany.
                presenter.afterSaleLog(orderId, logNoEt.getText().toString().trim(), companyEt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void response(int requestCode, Object entity) {
        switch (requestCode) {
            case 89:
                AfterSaleBean afterSale = (AfterSaleBean) entity;
                // getType indexes TYPES directly, so type 1 shows 退货退款. Values outside 0 to 2
                // throw ArrayIndexOutOfBoundsException.
                typeTv.setText(TYPES[afterSale.getType()]);
                reasonTv.setText(afterSale.getReason());
                // The amount is shown as received, after the yuan sign.
                amountTv.setText("¥" + afterSale.getRefundAmount());
                remarkTv.setText(afterSale.getRemark());
                break;
            case 96:
                // The caller sees RESULT_OK only after the cancel has succeeded.
                setResult(RESULT_OK);
                finish();
                break;
            case 97:
                // The screen stays open after the logistics are sent; the toast says the
                // submission succeeded.
                ToastUtils.showToast("提交成功");
                break;
        }
    }
}
