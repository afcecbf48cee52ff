/*
 * Binds each annotated view field of the order detail screen to its view by id, searching under
 * the window's decor view when no root is given, and clears those fields again in unbind.
 * ButterKnife's findRequiredViewAsType throws when an id is missing or the view has another type,
 * so the searched layout must contain all eight views.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as already cleared.
   */
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the activity's whole decor view, so views are found only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'payTv'", TextView.class);
    target.canelTv = Utils.findRequiredViewAsType(source, R.id.tv_canel, "field 'canelTv'", TextView.class);
    target.tv_call = Utils.findRequiredViewAsType(source,R.id.tv_call,"field 'tv_call'",TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    target.afterSaleTv = Utils.findRequiredViewAsType(source, R.id.tv_aftersale, "field 'afterSaleTv'", TextView.class);
    target.tv_aftersale_detail=Utils.findRequiredViewAsType(source,R.id.tv_aftersale_detail,"field 'tv_aftersale_detail'",TextView.class);

    target.payRl = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'payRl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.payTv = null;
    target.canelTv = null;
      target.tv_call = null;
    target.confirmTv = null;
    target.afterSaleTv = null;
      target.tv_aftersale_detail=null;
    target.payRl = null;
  }
}
