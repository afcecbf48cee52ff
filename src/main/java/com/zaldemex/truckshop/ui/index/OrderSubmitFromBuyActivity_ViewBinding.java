/*
 * Connects OrderSubmitFromBuyActivity's annotated fields to views found in its layout and routes
 * four clickable views to its onClick. Each listener is a DebouncingOnClickListener, which drops a
 * click that follows another too closely. The one-argument constructor searches the window's decor
 * view. unbind clears every bound field and detaches each listener. Any field or click id added to
 * the activity's annotations needs a matching lookup here and a matching clear in unbind.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.sflin.csstextview.CSSTextView;

/**
 * Keeps the activity and the clickable views so that unbind can clear them later.
 */
public class OrderSubmitFromBuyActivity_ViewBinding implements Unbinder {
    private OrderSubmitFromBuyActivity target;

    /**
     * These four views are kept only so their listeners can be removed in unbind.
     */
    private View view7f080301;
    private View view7f0801a9;
    private View view7f08039f;
    private View view7f0801a3;

    public OrderSubmitFromBuyActivity_ViewBinding(OrderSubmitFromBuyActivity target) {
        // Uses the whole window as the root, so every id must exist somewhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public OrderSubmitFromBuyActivity_ViewBinding(final OrderSubmitFromBuyActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type makes this lookup throw instead of leaving
        // the field null.
        target.receiverTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'receiverTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
        target.titleIv = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'titleIv'", SquareImageView.class);
        target.productNameTv = Utils.findRequiredViewAsType(source, R.id.tv_productname, "field 'productNameTv'", TextView.class);
        target.specTv = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'specTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
        target.productNumTv = Utils.findRequiredViewAsType(source, R.id.tv_productnum, "field 'productNumTv'", TextView.class);
        target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'defaultLayout'", LinearLayout.class);
        // tv_add is bound to a field and also routes clicks to onClick, so the view found once
        // serves both.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTv' and method 'onClick'");
        target.addTv = Utils.castView(view, R.id.tv_add, "field 'addTv'", TextView.class);
        view7f080301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.finalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_final, "field 'finalPriceTv'", CSSTextView.class);
        target.sumPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'sumPriceTv'", CSSTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onClick'");
        target.layoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", LinearLayout.class);
        view7f0801a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        // tv_submit and layout_address only receive a listener; the activity has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view7f08039f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
        view7f0801a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderSubmitFromBuyActivity target = this.target;
        // A second unbind call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the activity.
        target.receiverTv = null;
        target.addressTv = null;
        target.titleIv = null;
        target.productNameTv = null;
        target.specTv = null;
        target.priceTv = null;
        target.productNumTv = null;
        target.defaultLayout = null;
        target.addTv = null;
        target.finalPriceTv = null;
        target.sumPriceTv = null;
        target.layoutCoupon = null;
        target.tvRecommend = null;
        target.tvDiscountAmount = null;
        target.tvGoodsAmount = null;

        // Detaching listeners stops the views from calling onClick on the released activity.
        view7f080301.setOnClickListener(null);
        view7f080301 = null;
        view7f0801a9.setOnClickListener(null);
        view7f0801a9 = null;
        view7f08039f.setOnClickListener(null);
        view7f08039f = null;
        view7f0801a3.setOnClickListener(null);
        view7f0801a3 = null;
    }
}
