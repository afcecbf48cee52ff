/*
 * Binds the coupons offered for an order in two row layouts, chosen by each bean's item type: 1
 * maps to the voucher layout and 2 to the manjian layout. Both branches fill the same fields
 * through type-suffixed view ids, join the use rules into one line, and show a shop restriction
 * for shop type 1. They also reset a collapsible details section and show the bean's selected flag
 * on iv_select. Taps on iv_select reach the adapter's child-click listener, while the arrow
 * toggles are handled inside the row.
 */
package com.zaldemex.truckshop.ui.dialog.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.utils.StringUtil;

import java.util.List;

/**
 * 订单优惠券
 */
public class CouponOrderAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {
    /**
     * The list goes to BaseMultiItemQuickAdapter, which asks each bean for its item type to pick
     * one of the layouts registered below.
     */
    public CouponOrderAdapter(List<CouponBean> data) {
        super(data);
        addItemType(1, R.layout.item_coupon_order_voucher);
        addItemType(2, R.layout.item_coupon_order_manjian);
        addChildClickViewIds(R.id.iv_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        // Dispatches on the row's view type; with no default branch, only types 1 and 2 are bound.
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_useSceneType1, StringUtil.getUseSceneType(item.getUseSceneType()));
                // An empty scene hides the view entirely. The else branch must make it visible
                // again, because a recycled row may have hidden it.
                if (item.getUseScene().isEmpty()) {
                    holder.setGone(R.id.tv_useScene1, true);
                } else {
                    holder.setVisible(R.id.tv_useScene1, true);
                    holder.setText(R.id.tv_useScene1, item.getUseScene());
                }
                holder.setText(R.id.tv_faceValue1, item.getFaceValue());
                holder.setText(R.id.tv_validDate1, item.getValidDate());
                // Puts a prefix before the first rule and "、" between the rest. For ["a","b","c"]
                // the result is "使用规则：a、b、c", and an empty list gives an empty string.
                String useRule1 = "";
                for (int i = 0; i < item.getUseRuleList().size(); i++) {
                    if (i == 0) {
                        useRule1 = useRule1 + "使用规则：" + item.getUseRuleList().get(i);
                    } else {
                        useRule1 = useRule1 + "、" + item.getUseRuleList().get(i);
                    }
                }
                // Only shop type 1 shows the restriction line, as "仅限" plus the shop name. Any
                // other value hides it with setVisible(false), which keeps its space.
                if (item.getShopType() == 1) {
                    holder.setVisible(R.id.tv_shop_type,true);
                    holder.setText(R.id.tv_shop_type,"仅限"+item.getShopName());
                }else {
                    holder.setVisible(R.id.tv_shop_type,false);
                }
                holder.setText(R.id.tv_useRule1, useRule1);
                holder.setText(R.id.tv_superpositionTip1, item.getSuperpositionTip());
                holder.setText(R.id.tv_couponId1, "券编号：" + item.getCouponId());

                // Each bind starts with the details closed, so a recycled row does not carry
                // another coupon's open details; the listener is set again on every bind, so a
                // recycled row drops its old listener and only toggles its own details.
                holder.setGone(R.id.layout1, true);
                holder.setImageResource(R.id.arrow1, R.mipmap.icon_arrows_3);
                holder.getView(R.id.arrow1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The details section's visibility lives only in the view, not in the
                        // bean.
                        if (holder.getView(R.id.layout1).getVisibility() == View.VISIBLE) {
                            holder.getView(R.id.layout1).setVisibility(View.GONE);
                            holder.setImageResource(R.id.arrow1, R.mipmap.icon_arrows_3);
                        } else {
                            holder.getView(R.id.layout1).setVisibility(View.VISIBLE);
                            holder.setImageResource(R.id.arrow1, R.mipmap.icon_arrows_4);
                        }
                    }
                });

                // The check icon is read from the bean on each bind, so the row must be rebound
                // after isSelected changes for the icon to follow.
                if (item.isSelected()) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.icon_selected);
                } else {
                    holder.setImageResource(R.id.iv_select, R.mipmap.icon_unselected);
                }
                break;
            case 2:
                holder.setText(R.id.tv_useSceneType2, StringUtil.getUseSceneType(item.getUseSceneType()));

                if (item.getUseScene().isEmpty()) {
                    holder.setGone(R.id.tv_useScene2, true);
                } else {
                    holder.setVisible(R.id.tv_useScene2, true);
                    holder.setText(R.id.tv_useScene2, item.getUseScene());
                }

                holder.setText(R.id.tv_faceValue2, item.getFaceValue());

                // The type-2 layout also gets the first rule on its own in tv_useRule, next to the
                // joined line set in tv_useRule2 below.
                if (item.getUseRuleList().isEmpty()) {
                    holder.setText(R.id.tv_useRule, "");
                } else {
                    holder.setText(R.id.tv_useRule, item.getUseRuleList().get(0));
                }

                holder.setText(R.id.tv_validDate2, item.getValidDate());
                String useRule2 = "";
                for (int i = 0; i < item.getUseRuleList().size(); i++) {
                    if (i == 0) {
                        useRule2 = useRule2 + "使用规则：" + item.getUseRuleList().get(i);
                    } else {
                        useRule2 = useRule2 + "、" + item.getUseRuleList().get(i);
                    }
                }
                if (item.getShopType() == 1) {
                    holder.setVisible(R.id.tv_shop_type,true);
                    holder.setText(R.id.tv_shop_type,"仅限"+item.getShopName());
                }else {
                    holder.setVisible(R.id.tv_shop_type,false);
                }
                holder.setText(R.id.tv_useRule2, useRule2);
                holder.setText(R.id.tv_superpositionTip2, item.getSuperpositionTip());
                holder.setText(R.id.tv_couponId2, "券编号：" + item.getCouponId());

                // Same reset as in the type-1 branch, applied to layout2 and arrow2.
                holder.setGone(R.id.layout2, true);
                holder.setImageResource(R.id.arrow2, R.mipmap.icon_arrows_3);
                holder.getView(R.id.arrow2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the view's state at tap time: icon_arrows_4 marks the section open
                        // and icon_arrows_3 closed, as in type 1.
                        if (holder.getView(R.id.layout2).getVisibility() == View.VISIBLE) {
                            holder.getView(R.id.layout2).setVisibility(View.GONE);
                            holder.setImageResource(R.id.arrow2, R.mipmap.icon_arrows_3);
                        } else {
                            holder.getView(R.id.layout2).setVisibility(View.VISIBLE);
                            holder.setImageResource(R.id.arrow2, R.mipmap.icon_arrows_4);
                        }
                    }
                });
                // iv_select appears in both layouts, so the single child-click id registered in
                // the constructor covers both row types.
                if (item.isSelected()) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.icon_selected);
                } else {
                    holder.setImageResource(R.id.iv_select, R.mipmap.icon_unselected);
                }
                break;
        }
    }

}
