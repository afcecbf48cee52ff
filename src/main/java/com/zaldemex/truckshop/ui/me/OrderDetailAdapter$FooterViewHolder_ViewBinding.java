/*
 * Copies the views of an order-detail footer row onto the fields of a FooterViewHolder, and later
 * clears them again. The constructor looks up each view by its resource id inside the given source
 * view and stores it on the target holder. unbind nulls the same fields and the stored target.
 * Each binding can therefore be cleared once; a second unbind throws.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.sflin.csstextview.CSSTextView;

public class OrderDetailAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. The constructor sets it and unbind nulls it, and that null
   * is how a repeated unbind is detected.
   */
  private OrderDetailAdapter.FooterViewHolder target;

  @UiThread
  public OrderDetailAdapter$FooterViewHolder_ViewBinding(OrderDetailAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the id is missing from
    // source or the view is not of the given class. A footer layout lacking any one of these views
    // cannot be bound.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.tvDiscountAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount1, "field 'tvDiscountAmount1'", TextView.class);
    target.tvDiscountAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount2, "field 'tvDiscountAmount2'", TextView.class);
    target.tvActualPayment = Utils.findRequiredViewAsType(source, R.id.tv_actual_payment, "field 'tvActualPayment'", TextView.class);
    target.sendtimeTv = Utils.findRequiredViewAsType(source, R.id.tv_sendtime, "field 'sendtimeTv'", TextView.class);
    target.logisticTv = Utils.findRequiredViewAsType(source, R.id.tv_logistic, "field 'logisticTv'", TextView.class);
    target.paytimeTv = Utils.findRequiredViewAsType(source, R.id.tv_paytime, "field 'paytimeTv'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.ordernoTv = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'ordernoTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_ordertime, "field 'orderTimeTv'", TextView.class);
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'sendLayout'", LinearLayout.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'payLayout'", LinearLayout.class);
    // payTipTv and handleTv are CSSTextView rather than plain TextView, so the layout must declare
    // that widget for these ids or the cast check fails.
    target.payTipTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'payTipTv'", CSSTextView.class);
    // The id reclerView is also used by ListViewHolder. Each binding searches only its own
    // inflated source view, so the two holders get different views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reclerView, "field 'recyclerView'", RecyclerView.class);
    target.afterTime = Utils.findRequiredViewAsType(source, R.id.tv_aftertime, "field 'afterTime'", TextView.class);
    target.afterLayout = Utils.findRequiredViewAsType(source, R.id.layout_after, "field 'afterLayout'", LinearLayout.class);
    target.afterContent = Utils.findRequiredViewAsType(source, R.id.tv_aftercontent, "field 'afterContent'", TextView.class);
    target.afterRecy = Utils.findRequiredViewAsType(source, R.id.reclerView_after, "field 'afterRecy'", RecyclerView.class);
    target.handleLayout = Utils.findRequiredViewAsType(source, R.id.layout_handle, "field 'handleLayout'", LinearLayout.class);
    target.handleTv = Utils.findRequiredViewAsType(source, R.id.tv_handle_tip, "field 'handleTv'", CSSTextView.class);
    target.handleRecy = Utils.findRequiredViewAsType(source, R.id.reclerView_handle, "field 'handleRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.FooterViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as used, before the fields are reset.
    this.target = null;

    // Every field set in the constructor is reset here. A view added to the constructor must also
    // be nulled here, or the holder keeps holding it.
    target.priceTv = null;
    target.tvDiscountAmount1 = null;
    target.tvDiscountAmount2 = null;
    target.tvActualPayment = null;
    target.sendtimeTv = null;
    target.logisticTv = null;
    target.paytimeTv = null;
    target.tv_shop_name = null;
    target.ordernoTv = null;
    target.orderTimeTv = null;
    target.sendLayout = null;
    target.payLayout = null;
    target.payTipTv = null;
    target.recyclerView = null;
    target.afterTime = null;
    target.afterLayout = null;
    target.afterContent = null;
    target.afterRecy = null;
    target.handleLayout = null;
    target.handleTv = null;
    target.handleRecy = null;
  }
}
