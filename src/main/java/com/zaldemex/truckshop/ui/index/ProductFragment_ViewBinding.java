/*
 * Binds the list, refresh layout and coupon image of a ProductFragment from a given root, and
 * nulls them on unbind. Only one unbind is allowed.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.R;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  /**
   * Only the root-taking form exists, so the fragment passes its own inflated view.
   */
  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The coupon image is bound as a field only; no click handler is attached here.
    target.ivReceiveCoupon = Utils.findRequiredViewAsType(source, R.id.iv_receive_coupon, "field 'ivReceiveCoupon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductFragment target = this.target;
    // Throws on a repeated unbind, because the first unbind left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivReceiveCoupon = null;
  }
}
