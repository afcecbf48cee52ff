/*
 * Binds coupon beans to one of two row layouts in a multi-type list adapter, chosen by item type 1
 * or 2. For each row, convert fills in the scene type, the optional scene text, the shop
 * restriction, the face value, the validity date, a joined rule line, the stacking tip and the
 * coupon number. It then attaches a click on the arrow that folds or unfolds a details block. The
 * two receive buttons are registered as child views, so the owning screen's child-click listener
 * gets their taps.
 */
package com.zaldemex.truckshop.ui.coupon.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.utils.StringUtil;

import java.util.ArrayList;

public class CouponListAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

    /**
     * The adapter starts with an empty list, and data arrives later through the base adapter's
     * setters. Type 1 maps to the voucher layout and type 2 to the spend-threshold layout; a bean
     * whose type is neither has no layout registered here.
     */
    public CouponListAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.item_coupon_voucher);//代金券
        addItemType(2, R.layout.item_coupon_manjian);//满减券
        addChildClickViewIds(R.id.tv_receive1, R.id.tv_receive2);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // The view type comes from the item's type as registered in the constructor. Any other
        // value matches no case, and the row is left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                //代金券
                helper.setText(R.id.tv_useSceneType1, StringUtil.getUseSceneType(item.getUseSceneType()));
                // An empty scene string hides the field with GONE so it takes no space.
                // getUseScene must not return null here, or isEmpty throws.
                if (item.getUseScene().isEmpty()) {
                    helper.setGone(R.id.tv_useScene1, true);
                } else {
                    helper.setVisible(R.id.tv_useScene1, true);
                    helper.setText(R.id.tv_useScene1, item.getUseScene());
                }
                // Only shop type 1 shows the "仅限" label with the shop name; any other value hides
                // it.
                if (item.getShopType() == 1) {
                    helper.setVisible(R.id.tv_shop_type, true);
                    helper.setText(R.id.tv_shop_type, "仅限" + item.getShopName());
                } else {
                    helper.setVisible(R.id.tv_shop_type, false);
                }
                helper.setText(R.id.tv_faceValue1, item.getFaceValue());
                helper.setText(R.id.tv_validDate1, item.getValidDate());
                // Joins the rules behind a "使用规则：" prefix with "、" between them. For rules A, B, C
                // the text is "使用规则：A、B、C", and an empty list leaves the field blank.
                String useRule1 = "";
                for (int i = 0; i < item.getUseRuleList().size(); i++) {
                    if (i == 0) {
                        useRule1 = "使用规则：" + item.getUseRuleList().get(i);
                    } else {
                        useRule1 = useRule1 + "、" + item.getUseRuleList().get(i);
                    }
                }
                helper.setText(R.id.tv_useRule1, useRule1);
                helper.setText(R.id.tv_superpositionTip1, item.getSuperpositionTip());
                helper.setText(R.id.tv_couponId1, "券编号：" + item.getCouponId());
                // The listener is set again on every bind, replacing the previous one, and reads
                // layout2's current visibility on each tap. The open or closed state therefore
                // lives in the view, not in the bean, and the arrow shows icon_arrows_2 when open
                // and icon_arrows_1 when closed.
                helper.getView(R.id.arrow1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (helper.getView(R.id.layout2).getVisibility() == View.VISIBLE) {
                            helper.getView(R.id.layout2).setVisibility(View.GONE);
                            helper.setImageResource(R.id.arrow1, R.mipmap.icon_arrows_1);
                        } else {
                            helper.getView(R.id.layout2).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.arrow1, R.mipmap.icon_arrows_2);
                        }
                    }
                });
                break;

            case 2:
                //满减券
                helper.setText(R.id.tv_useSceneType2, StringUtil.getUseSceneType(item.getUseSceneType()));
                if (item.getUseScene().isEmpty()) {
                    helper.setGone(R.id.tv_useScene2, true);
                } else {
                    helper.setVisible(R.id.tv_useScene2, true);
                    helper.setText(R.id.tv_useScene2, item.getUseScene());
                }
                helper.setText(R.id.tv_faceValue2, item.getFaceValue());
                // The first rule is shown alone as the headline of a threshold coupon. The guard
                // avoids calling get(0) on an empty list, which would throw.
                if (item.getUseRuleList().isEmpty()) {
                    helper.setText(R.id.tv_useRule, "");
                } else {
                    helper.setText(R.id.tv_useRule, item.getUseRuleList().get(0));
                }
                helper.setText(R.id.tv_validDate2, item.getValidDate());
                // Same join as the voucher branch; it is rendered into tv_useRule2 after the shop
                // label is set.
                String useRule2 = "";
                for (int i = 0; i < item.getUseRuleList().size(); i++) {
                    if (i == 0) {
                        useRule2 = "使用规则：" + item.getUseRuleList().get(i);
                    } else {
                        useRule2 = useRule2 + "、" + item.getUseRuleList().get(i);
                    }
                }
                if (item.getShopType() == 1) {
                    helper.setVisible(R.id.tv_shop_type, true);
                    helper.setText(R.id.tv_shop_type, "仅限" + item.getShopName());
                } else {
                    helper.setVisible(R.id.tv_shop_type, false);
                }
                helper.setText(R.id.tv_useRule2, useRule2);
                helper.setText(R.id.tv_superpositionTip2, item.getSuperpositionTip());
                helper.setText(R.id.tv_couponId2, "券编号：" + item.getCouponId());
                // Same fold toggle as the voucher branch, acting on layout4 and arrow2 instead.
                helper.getView(R.id.arrow2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (helper.getView(R.id.layout4).getVisibility() == View.VISIBLE) {
                            helper.getView(R.id.layout4).setVisibility(View.GONE);
                            helper.setImageResource(R.id.arrow2, R.mipmap.icon_arrows_1);
                        } else {
                            helper.getView(R.id.layout4).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.arrow2, R.mipmap.icon_arrows_2);
                        }
                    }
                });
                break;
        }
    }
}
