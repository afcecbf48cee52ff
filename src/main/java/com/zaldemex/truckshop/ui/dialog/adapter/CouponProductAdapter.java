/*
 * Binds the coupons shown for a product in two row layouts, picked by each bean's item type: 1 for
 * the voucher layout and 2 for the manjian layout. Each branch swaps a receive button for a
 * received image based on the bean's received flag. It then fills scene, face value, dates, the
 * joined use rules, the shop restriction and the coupon number, and hooks its arrow to show or
 * hide a details section. Receive taps from either layout reach the adapter's child-click listener
 * through the two registered ids.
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
 * 商品优惠券
 */
public class CouponProductAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

    public CouponProductAdapter(List<CouponBean> data) {
        super(data);
        addItemType(1, R.layout.item_coupon_product_voucher);
        addItemType(2, R.layout.item_coupon_product_manjian);
        // Both receive ids are registered because each layout names its button differently, so a
        // listener can tell the two row types apart by view id.
        addChildClickViewIds(R.id.tv_receive1, R.id.tv_receive2);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                // Received coupons drop the receive button entirely and show iv_ylq1. The else
                // branch restores both views, which a recycled row needs.
                if (item.isReceived()) {
                    holder.setGone(R.id.tv_receive1, true);
                    holder.setVisible(R.id.iv_ylq1, true);
                } else {
                    holder.setVisible(R.id.tv_receive1, true);
                    holder.setGone(R.id.iv_ylq1,true);
                }

                holder.setText(R.id.tv_useSceneType1, StringUtil.getUseSceneType(item.getUseSceneType()));
                if (item.getUseScene().isEmpty()) {
                    holder.setGone(R.id.tv_useScene1, true);
                } else {
                    holder.setVisible(R.id.tv_useScene1, true);
                    holder.setText(R.id.tv_useScene1, item.getUseScene());
                }
                holder.setText(R.id.tv_faceValue1, item.getFaceValue());
                holder.setText(R.id.tv_validDate1, item.getValidDate());
                // Joins the rules the same way as the order list: ["a","b"] becomes "使用规则：a、b",
                // and an empty list leaves the line empty.
                String useRule1 = "";
                for (int i = 0; i < item.getUseRuleList().size(); i++) {
                    if (i == 0) {
                        useRule1 = useRule1 + "使用规则：" + item.getUseRuleList().get(i);
                    } else {
                        useRule1 = useRule1 + "、" + item.getUseRuleList().get(i);
                    }
                }
                // Shop type 1 shows "仅限" with the shop name; any other value makes the line
                // invisible but keeps its space.
                if (item.getShopType() == 1) {
                    holder.setVisible(R.id.tv_shop_type,true);
                    holder.setText(R.id.tv_shop_type,"仅限"+item.getShopName());
                }else {
                    holder.setVisible(R.id.tv_shop_type,false);
                }
                holder.setText(R.id.tv_useRule1, useRule1);
                holder.setText(R.id.tv_superpositionTip1, item.getSuperpositionTip());
                holder.setText(R.id.tv_couponId1, "券编号：" + item.getCouponId());

                // The arrow toggles layout2, reading its visibility at tap time; icon_arrows_1
                // marks the section shown and icon_arrows_2 hidden. convert sets neither the
                // section nor the icon, so both start from the inflated layout or from what this
                // row last showed.
                holder.getView(R.id.arrow1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getView(R.id.layout2).getVisibility() == View.VISIBLE) {
                            holder.getView(R.id.layout2).setVisibility(View.GONE);
                            holder.setImageResource(R.id.arrow1, R.mipmap.icon_arrows_2);
                        } else {
                            holder.getView(R.id.layout2).setVisibility(View.VISIBLE);
                            holder.setImageResource(R.id.arrow1, R.mipmap.icon_arrows_1);
                        }
                    }
                });


                break;
            case 2:
                // Same received swap as type 1, using tv_receive2 and iv_ylq2.
                if (item.isReceived()) {
                    holder.setGone(R.id.tv_receive2, true);
                    holder.setVisible(R.id.iv_ylq2, true);
                } else {
                    holder.setVisible(R.id.tv_receive2, true);
                    holder.setGone(R.id.iv_ylq2,true);
                }

                holder.setText(R.id.tv_useSceneType2, StringUtil.getUseSceneType(item.getUseSceneType()));

                if (item.getUseScene().isEmpty()) {
                    holder.setGone(R.id.tv_useScene2, true);
                } else {
                    holder.setVisible(R.id.tv_useScene2, true);
                    holder.setText(R.id.tv_useScene2, item.getUseScene());
                }

                holder.setText(R.id.tv_faceValue2, item.getFaceValue());

                // Besides the joined line in tv_useRule2, this layout also shows the first rule on
                // its own in tv_useRule, cleared when there are no rules.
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

                // In this layout the arrow toggles layout4, with the same icons and the same
                // tap-time check as type 1.
                holder.getView(R.id.arrow2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getView(R.id.layout4).getVisibility() == View.VISIBLE) {
                            holder.getView(R.id.layout4).setVisibility(View.GONE);
                            holder.setImageResource(R.id.arrow2, R.mipmap.icon_arrows_2);
                        } else {
                            holder.getView(R.id.layout4).setVisibility(View.VISIBLE);
                            holder.setImageResource(R.id.arrow2, R.mipmap.icon_arrows_1);
                        }
                    }
                });
                break;

        }
    }
}
