/*
 * Attaches OrderFailActivity.onClick to the tv_index and tv_info views and detaches both on
 * unbind, keeping each view only so it can be unhooked later.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class OrderFailActivity_ViewBinding implements Unbinder {
  private OrderFailActivity target;

  private View indexViewId;
  private View infoViewId;

  /**
   * Binding from the decor view lets the lookups find views anywhere in the activity's window once
   * setContentView has run.
   */
  public OrderFailActivity_ViewBinding(OrderFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderFailActivity_ViewBinding(final OrderFailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_index, "method 'onClick'");
    indexViewId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onClick'");
    infoViewId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before the listeners makes a repeated unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    indexViewId.setOnClickListener(null);
    indexViewId = null;
    infoViewId.setOnClickListener(null);
    infoViewId = null;
  }
}
