/*
 * Binds CategoryFragment's view fields to views found under the given root and routes clicks on
 * the search bar layout to the fragment's onClick. The constructor fills every field and keeps the
 * clickable view. unbind nulls the same fields and detaches the listener. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.zaldemex.truckshop.ui.cate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View layoutClickView;

  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.rvTj1 = Utils.findRequiredViewAsType(source, R.id.rv_cate1, "field 'rvTj1'", RecyclerView.class);
    target.rvTj2 = Utils.findRequiredViewAsType(source, R.id.rv_cate2, "field 'rvTj2'", RecyclerView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", LinearLayout.class);
    target.iv_shop_logo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'iv_shop_logo'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the field has been cleared.
    layoutClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.rvTj1 = null;
    target.rvTj2 = null;
    target.appbar = null;
    target.iv_shop_logo = null;
    target.tv_shop_name = null;
    target.layout = null;

    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
  }
}
