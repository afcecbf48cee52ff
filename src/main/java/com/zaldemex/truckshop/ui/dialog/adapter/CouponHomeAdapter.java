/*
 * Binds each coupon into the adapter_coupon_home row. Face value, type and scene text go through
 * StringUtil, followed by the first use rule, the validity date, and a receive button that gives
 * way to a received badge once the coupon is received.
 */
package com.zaldemex.truckshop.ui.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.utils.StringUtil;

import java.util.List;

public class CouponHomeAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    private List<CouponBean> mData;

    public CouponHomeAdapter(List<CouponBean> data) {
        super(R.layout.adapter_coupon_home);
        this.mData = data;
        // Registers the receive button for child clicks, so taps on it reach the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.tv_receive);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        holder.setText(R.id.tv_faceValue, item.getFaceValue());
        holder.setText(R.id.tv_couponType, StringUtil.getCouponType(item.getCouponType()));
        holder.setText(R.id.tv_useSceneType, StringUtil.getUseSceneType(item.getUseSceneType()));
        // Only the first rule is shown; an empty list clears the text so a recycled row does not
        // keep another coupon's rule.
        if (!item.getUseRuleList().isEmpty()) {
            holder.setText(R.id.tv_useRule, item.getUseRuleList().get(0));
        } else {
            holder.setText(R.id.tv_useRule, "");
        }
        holder.setText(R.id.tv_validDate, item.getValidDate());
        if (item.isReceived()) {
            // setVisible(false) keeps the hidden button's space in the row, while the badge in the
            // other branch is removed entirely with setGone.
            holder.setVisible(R.id.tv_receive, false);
            holder.setVisible(R.id.iv_already_received, true);
        }else {
            holder.setVisible(R.id.tv_receive, true);
            holder.setGone(R.id.iv_already_received,true);
        }
    }
}
