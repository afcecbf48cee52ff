/*
 * Binds OrderSubmitActivity's views and click handlers. Eleven view fields are looked up by id,
 * and four views send taps to its onClick. Two of those four, the add text and the coupon row, are
 * also fields; submit and the address row are click sources only. Each click source is kept in its
 * own field so unbind can detach its listener after nulling the activity's fields. Unbind works
 * once, and a second call throws.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.sflin.csstextview.CSSTextView;

public class OrderSubmitActivity_ViewBinding implements Unbinder {
  private OrderSubmitActivity target;

  /**
   * These four views are held only so unbind can remove their listeners.
   */
  private View addView;
  private View couponView;
  private View submitView;
  private View addressView;

  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    // The activity form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OrderSubmitActivity_ViewBinding(final OrderSubmitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the type differs.
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'receiverTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'defaultLayout'", LinearLayout.class);
    // Found once as a plain View and then cast, because the same view is both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.tv_add, "field 'addTv'", TextView.class);
    addView = view;
    // Each listener debounces rapid repeat taps and forwards to the single onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
    // Both price views are bound as CSSTextView so the activity can color parts of their text.
    target.finalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_final, "field 'finalPriceTv'", CSSTextView.class);
    target.sumPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'sumPriceTv'", CSSTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon' and method 'onClick'");
    target.layoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'layoutCoupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
    // Submit has no field; the description in the lookup names only the method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The address row is also only a click source. Its taps reach the same branch as the add text
    // in onClick.
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSubmitActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiverTv = null;
    target.addressTv = null;
    target.defaultLayout = null;
    target.addTv = null;
    target.recyclerView = null;
    target.finalPriceTv = null;
    target.sumPriceTv = null;
    target.layoutCoupon = null;
    target.tvRecommend = null;
    target.tvDiscountAmount = null;
    target.tvGoodsAmount = null;

    // Clearing each listener drops the views' references back to the activity, which they held
    // through the anonymous listeners.
    addView.setOnClickListener(null);
    addView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
