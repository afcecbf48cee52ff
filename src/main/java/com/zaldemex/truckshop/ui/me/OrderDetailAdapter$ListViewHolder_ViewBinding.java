/*
 * Binds the single nested RecyclerView of an order-detail list row to a ListViewHolder and nulls
 * it in unbind; a second unbind throws because the target is already gone.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class OrderDetailAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.ListViewHolder target;

  @UiThread
  public OrderDetailAdapter$ListViewHolder_ViewBinding(OrderDetailAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // The lookup searches only this row's view, so the footer's view with the same id is never
    // picked up here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
