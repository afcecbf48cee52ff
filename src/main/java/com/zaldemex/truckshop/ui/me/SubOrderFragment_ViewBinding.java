/*
 * Binds a fragment's refresh layout and list from the view the fragment passes in. Since there is
 * no window to default to, there is only the two-argument constructor. unbind nulls both fields
 * and throws if called twice.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.R;

public class SubOrderFragment_ViewBinding implements Unbinder {
  private SubOrderFragment target;

  /**
   * The source must be the fragment's own inflated view, or the required lookups throw
   * IllegalStateException.
   */
  public SubOrderFragment_ViewBinding(SubOrderFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list's layout id differs from the activities' "recyclerview", so this fragment's layout
    // must use exactly this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
