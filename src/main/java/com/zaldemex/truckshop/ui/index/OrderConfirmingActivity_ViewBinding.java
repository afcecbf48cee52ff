/*
 * Routes clicks on tv_index and tv_info to OrderConfirmingActivity.onClick and removes those
 * listeners on unbind. The activity has no bound fields, so only the two clicked views are stored.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class OrderConfirmingActivity_ViewBinding implements Unbinder {
  private OrderConfirmingActivity target;

  private View indexViewId;
  private View infoViewId;

  /**
   * The one-argument form searches the whole window's decor view, so the content view must already
   * be set.
   */
  public OrderConfirmingActivity_ViewBinding(OrderConfirmingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmingActivity_ViewBinding(final OrderConfirmingActivity target, View source) {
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
    // Both lookups throw an exception naming onClick if the layout lacks the view.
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
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    indexViewId.setOnClickListener(null);
    indexViewId = null;
    infoViewId.setOnClickListener(null);
    infoViewId = null;
  }
}
