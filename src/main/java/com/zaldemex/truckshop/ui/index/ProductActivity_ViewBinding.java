/*
 * Binds ProductActivity's views: the recy field is filled from the source view, and five clickable
 * views forward their clicks to target.onClick. Each clickable view is kept in a field so that
 * unbind can clear its listener and drop the reference.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  private View view2131231093;

  private View view2131231520;

  private View view2131231521;

  private View view2131231525;

  private View view2131231515;

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if the layout lacks the id, instead of leaving a null field.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231093 = view;
    // The debouncing listener filters rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'onClick'");
    view2131231520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart_jump, "method 'onClick'");
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
    view2131231525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;

    // Listeners are removed and view references dropped, so the views no longer point back at the
    // activity.
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231520.setOnClickListener(null);
    view2131231520 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
  }
}
