/*
 * Renders coupons in two layouts chosen by item type: type 1 uses item_coupon_voucher and type 2
 * uses item_coupon_manjian. convert switches on that type and styles the card by couponStatus. It
 * also fills face value, scene, validity, joined use rules and coupon number, and wires an arrow
 * that expands or collapses a details panel. Taps on either "use now" button are delivered as
 * child clicks to whatever listener the owner sets on the adapter. The list starts empty, so rows
 * appear only after data is handed to the adapter.
 */
package com.zaldemex.truckshop.ui.me.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.utils.StringUtil;

import java.util.ArrayList;

public class MyCouponAdapter extends BaseMultiItemQuickAdapter<CouponBean,BaseViewHolder> {
    public MyCouponAdapter() {
        // A fresh mutable list, so later add or replace calls on the adapter work from zero rows.
        super(new ArrayList<>());
        addItemType(1, R.layout.item_coupon_voucher);
        addItemType(2,R.layout.item_coupon_manjian);
        // Registering both button ids is what makes the adapter's child-click listener fire for
        // them; no other child view reports clicks.
        addChildClickViewIds(R.id.tv_receive1,R.id.tv_receive2);

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        switch (helper.getItemViewType()) {
            case 2:
                // The button label is the same for every status; only its visibility changes
                // below.
                helper.setText(R.id.tv_receive2,"立即使用");
                // Statuses 0 and 1 are active: purple card, status label hidden or "部分使用", white
                // text on a blue scene tag, and a visible button. Statuses 2 and 3 share the grey
                // styling and hidden button, and differ only in their label. A status outside 0–3
                // matches no branch, so these views keep their previous values.
                if (item.getCouponStatus()==0){
                    helper.setBackgroundResource(R.id.layout3,R.mipmap.bg_coupon_1);
                    helper.setGone(R.id.tv_status2,true);
                    helper.setTextColor(R.id.tv_mjq,Color.parseColor("#8E62FF"));
                    helper.setTextColor(R.id.tv_useSceneType2,Color.parseColor("#FFFFFF"));
                    helper.setBackgroundResource(R.id.tv_useSceneType2,R.drawable.shape_rectangle_blue_2);
                    helper.setVisible(R.id.tv_receive2,true);

                }else if (item.getCouponStatus()==1){
                    helper.setBackgroundResource(R.id.layout3,R.mipmap.bg_coupon_1);
                    helper.setVisible(R.id.tv_status2,true);
                    helper.setText(R.id.tv_status2,"部分使用");
                    helper.setTextColor(R.id.tv_mjq,Color.parseColor("#8E62FF"));
                    helper.setTextColor(R.id.tv_useSceneType2,Color.parseColor("#FFFFFF"));
                    helper.setBackgroundResource(R.id.tv_useSceneType2,R.drawable.shape_rectangle_blue_2);
                    helper.setVisible(R.id.tv_receive2,true);
                }else if(item.getCouponStatus()==2){
                    helper.setBackgroundResource(R.id.layout3,R.mipmap.bg_coupon_5);
                    helper.setVisible(R.id.tv_status2,true);
                    helper.setText(R.id.tv_status2,"已使用");
                    helper.setTextColor(R.id.tv_mjq,Color.parseColor("#ADADAD"));
                    helper.setTextColor(R.id.tv_useSceneType2,Color.parseColor("#ADADAD"));
                    helper.setBackgroundResource(R.id.tv_useSceneType2,R.drawable.shape_rectangle_white_2);
                    helper.setGone(R.id.tv_receive2,true);
                }else if(item.getCouponStatus()==3){
                    helper.setBackgroundResource(R.id.layout3,R.mipmap.bg_coupon_5);
                    helper.setVisible(R.id.tv_status2,true);
                    helper.setText(R.id.tv_status2,"已过期");
                    helper.setTextColor(R.id.tv_mjq,Color.parseColor("#ADADAD"));
                    helper.setTextColor(R.id.tv_useSceneType2,Color.parseColor("#ADADAD"));
                    helper.setBackgroundResource(R.id.tv_useSceneType2,R.drawable.shape_rectangle_white_2);
                    helper.setGone(R.id.tv_receive2,true);
                }
                // Shop type 1 shows "仅限" followed by the shop name. Otherwise setVisible(false)
                // makes the tag invisible while it keeps its space, unlike the setGone calls used
                // elsewhere.
                if (item.getShopType()==1){
                    helper.setVisible(R.id.tv_shop_type,true);
                    helper.setText(R.id.tv_shop_type,"仅限"+item.getShopName());
                }else {
                    helper.setVisible(R.id.tv_shop_type,false);
                }
                helper.setText(R.id.tv_useSceneType2, StringUtil.getUseSceneType(item.getUseSceneType()));
                // useScene must be non-null, since isEmpty is called on it. An empty scene removes
                // the view from the layout entirely.
                if (item.getUseScene().isEmpty()){
                    helper.setGone(R.id.tv_useScene2,true);
                }else {
                    helper.setVisible(R.id.tv_useScene2,true);
                    helper.setText(R.id.tv_useScene2,item.getUseScene());
                }
                helper.setText(R.id.tv_faceValue2,item.getFaceValue());

                // This single line shows only the first rule. An empty list blanks it so a
                // recycled row shows no stale text.
                if (item.getUseRuleList().isEmpty()){
                    helper.setText(R.id.tv_useRule,"");
                }else {
                    helper.setText(R.id.tv_useRule,item.getUseRuleList().get(0));
                }
                helper.setText(R.id.tv_validDate2,item.getValidDate());
                // Joins every rule behind a prefix. For example, ["A", "B"] gives "使用规则：A、B" and
                // an empty list gives "", which clears the view.
                String useRule2="";
                for (int i=0;i<item.getUseRuleList().size();i++){
                    if (i==0){
                        useRule2 = "使用规则："+item.getUseRuleList().get(i);
                    }else {
                        useRule2 = useRule2+"、"+item.getUseRuleList().get(i);
                    }
                }
                helper.setText(R.id.tv_useRule2,useRule2);
                helper.setText(R.id.tv_superpositionTip2,item.getSuperpositionTip());
                // The coupon id is shown behind the "券编号：" prefix.
                helper.setText(R.id.tv_couponId2,"券编号："+item.getCouponId());
                // Set on every bind, so the listener always acts on the current holder and
                // replaces the one from the row it showed before.
                helper.getView(R.id.arrow2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles on the panel's current visibility. icon_arrows_1 marks collapsed
                        // and icon_arrows_2 marks expanded.
                        if (helper.getView(R.id.layout4).getVisibility()== View.VISIBLE){
                            helper.getView(R.id.layout4).setVisibility(View.GONE);
                            helper.setImageResource(R.id.arrow2,R.mipmap.icon_arrows_1);

                        }else {
                            helper.getView(R.id.layout4).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.arrow2,R.mipmap.icon_arrows_2);
                        }
                    }
                });
                break;
            // Mirrors the type 2 case with suffix-1 ids and layout1/layout2. Here the scene tag
            // gets only a text colour, with no background change, and there is no first-rule line.
            case 1:
                helper.setText(R.id.tv_receive1,"立即使用");

                // Active statuses use orange for the title and the scene tag. Used and expired
                // switch to grey with bg_coupon_6 and hide the button.
                if (item.getCouponStatus()==0){
                    helper.setBackgroundResource(R.id.layout1,R.mipmap.bg_coupon_2);
                    helper.setGone(R.id.tv_status1,true);
                    helper.setTextColor(R.id.tv_djq,Color.parseColor("#FF7244"));
                    helper.setTextColor(R.id.tv_useSceneType1,Color.parseColor("#FF7244"));
                    helper.setVisible(R.id.tv_receive1,true);

                }else if (item.getCouponStatus()==1){
                    helper.setBackgroundResource(R.id.layout1,R.mipmap.bg_coupon_2);
                    helper.setVisible(R.id.tv_status1,true);
                    helper.setText(R.id.tv_status1,"部分使用");
                    helper.setTextColor(R.id.tv_djq,Color.parseColor("#FF7244"));
                    helper.setTextColor(R.id.tv_useSceneType1,Color.parseColor("#FF7244"));
                    helper.setVisible(R.id.tv_receive1,true);
                }else if(item.getCouponStatus()==2){
                    helper.setBackgroundResource(R.id.layout1,R.mipmap.bg_coupon_6);
                    helper.setVisible(R.id.tv_status1,true);
                    helper.setText(R.id.tv_status1,"已使用");
                    helper.setTextColor(R.id.tv_djq,Color.parseColor("#ADADAD"));
                    helper.setTextColor(R.id.tv_useSceneType1,Color.parseColor("#ADADAD"));
                    helper.setGone(R.id.tv_receive1,true);
                }else if(item.getCouponStatus()==3){
                    helper.setBackgroundResource(R.id.layout1,R.mipmap.bg_coupon_6);
                    helper.setVisible(R.id.tv_status1,true);
                    helper.setText(R.id.tv_status1,"已过期");
                    helper.setTextColor(R.id.tv_djq,Color.parseColor("#ADADAD"));
                    helper.setTextColor(R.id.tv_useSceneType1,Color.parseColor("#ADADAD"));
                    helper.setGone(R.id.tv_receive1,true);
                }

                helper.setText(R.id.tv_useSceneType1, StringUtil.getUseSceneType(item.getUseSceneType()));

                if (item.getUseScene().isEmpty()){
                    helper.setGone(R.id.tv_useScene1,true);
                }else {
                    helper.setVisible(R.id.tv_useScene1,true);
                    helper.setText(R.id.tv_useScene1,item.getUseScene());
                }
                if (item.getShopType()==1){
                    helper.setVisible(R.id.tv_shop_type,true);
                    helper.setText(R.id.tv_shop_type,"仅限"+item.getShopName());
                }else {
                    helper.setVisible(R.id.tv_shop_type,false);
                }
                helper.setText(R.id.tv_faceValue1,item.getFaceValue());
                helper.setText(R.id.tv_validDate1,item.getValidDate());
                // Same join as in type 2. For example, ["A"] gives "使用规则：A".
                String useRule1="";
                for (int i=0;i<item.getUseRuleList().size();i++){
                    if (i==0){
                        useRule1 = "使用规则："+item.getUseRuleList().get(i);
                    }else {
                        useRule1 = useRule1+"、"+item.getUseRuleList().get(i);
                    }
                }
                helper.setText(R.id.tv_useRule1,useRule1);
                helper.setText(R.id.tv_superpositionTip1,item.getSuperpositionTip());
                helper.setText(R.id.tv_couponId1,"券编号："+item.getCouponId());
                // Expands or collapses layout2 and swaps the arrow icon to match, as the type 2
                // arrow does for layout4.
                helper.getView(R.id.arrow1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (helper.getView(R.id.layout2).getVisibility()== View.VISIBLE){
                            helper.getView(R.id.layout2).setVisibility(View.GONE);
                            helper.setImageResource(R.id.arrow1,R.mipmap.icon_arrows_1);
                        }else {
                            helper.getView(R.id.layout2).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.arrow1,R.mipmap.icon_arrows_2);
                        }
                    }
                });
                break;
        }
    }
}
