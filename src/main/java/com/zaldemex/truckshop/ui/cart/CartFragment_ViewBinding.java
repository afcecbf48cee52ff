/*
 * Binds a CartFragment to the views under a given root and undoes it on unbind. The constructor
 * finds each required view by id, casts it and stores it in the fragment's field. It also sends
 * taps on the action text to the fragment's onClick. Each binding allows one unbind, and a second
 * call throws.
 */
package com.zaldemex.truckshop.ui.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View tvActionView;

  /**
   * This class has only the root-taking form, so the caller passes the fragment's inflated view as
   * source.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type. A layout change therefore fails at binding time, not later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reclerView, "field 'recyclerView'", RecyclerView.class);
    target.allCb = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'allCb'", CheckBox.class);
    target.sumTv = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'sumTv'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.allTv = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'allTv'", TextView.class);
    // The action view is both a field and a click source. It is found once, cast separately, and
    // kept in tvActionView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTv' and method 'onClick'");
    target.actionTv = Utils.castView(view, R.id.tv_action, "field 'actionTv'", TextView.class);
    tvActionView = view;
    // The debouncing listener drops taps that come in while an earlier one is still being handled.
    // Other taps go to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.allCb = null;
    target.sumTv = null;
    target.tvRight = null;
    target.refreshLayout = null;
    target.allTv = null;
    target.actionTv = null;

    // Removing the listener drops the view's reference back to the fragment, which it held through
    // the anonymous listener.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
  }
}
