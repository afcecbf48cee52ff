/*
 * Binds the refresh layout and the list of a BrandCouponListActity from its views, and clears both
 * fields on unbind. Each binding allows one unbind.
 */
package com.zaldemex.truckshop.ui.coupon.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.R;

public class BrandCouponListActity_ViewBinding implements Unbinder {
  private BrandCouponListActity target;

  /**
   * For an activity, the window's decor view is the root, so both lookups search the whole window
   * content.
   */
  public BrandCouponListActity_ViewBinding(BrandCouponListActity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrandCouponListActity_ViewBinding(BrandCouponListActity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException that names the field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandCouponListActity target = this.target;
    // A null target means unbind already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
