/*
 * Fills the refresh layout and list fields of a CouponProductListActivity from its views, and
 * clears them on unbind. One unbind is allowed per binding.
 */
package com.zaldemex.truckshop.ui.coupon.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.R;

public class CouponProductListActivity_ViewBinding implements Unbinder {
  private CouponProductListActivity target;

  /**
   * With only the activity given, the decor view of its window serves as the root for both
   * lookups.
   */
  public CouponProductListActivity_ViewBinding(CouponProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponProductListActivity_ViewBinding(CouponProductListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This screen's list id is recylerView, unlike the recyclerview id used by the two coupon list
    // bindings.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponProductListActivity target = this.target;
    // Throws on a repeated unbind because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
