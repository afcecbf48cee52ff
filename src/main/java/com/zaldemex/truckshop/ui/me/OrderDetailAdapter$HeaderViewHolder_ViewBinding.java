/*
 * Fills the four text views of an order-detail header row into a HeaderViewHolder by resource id,
 * and clears them again in unbind; calling unbind a second time throws.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class OrderDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.HeaderViewHolder target;

  @UiThread
  public OrderDetailAdapter$HeaderViewHolder_ViewBinding(OrderDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent from source or the view found is not a
    // TextView.
    target.receiveTv = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'receiveTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.topPayTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_top, "field 'topPayTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.HeaderViewHolder target = this.target;
    // The null target left by an earlier unbind is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiveTv = null;
    target.addressTv = null;
    target.topPayTv = null;
    target.countTv = null;
  }
}
