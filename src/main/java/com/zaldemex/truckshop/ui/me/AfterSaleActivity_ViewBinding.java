/*
 * Binds AfterSaleActivity's annotated fields to views found by ID under a root view and routes
 * clicks on four views to its single onClick. Lookups are required, so a view missing from the
 * layout makes construction throw. unbind clears the fields and listeners and may run only once.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  private View tvAfterTypeView;
  private View tvTakeGoodsView;
  private View tvReasonView;
  private View tvUploadView;

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    View view;
    target.rl_after_type = Utils.findRequiredViewAsType(source, R.id.rl_after_type, "field 'rl_after_type'", RelativeLayout.class);
    // The view found once becomes both the field and the click target; it is also kept so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_after_type, "field 'tv_after_type' and method 'onClick'");
    target.tv_after_type = Utils.castView(view, R.id.tv_after_type, "field 'tv_after_type'", TextView.class);
    tvAfterTypeView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_take_goods = Utils.findRequiredViewAsType(source, R.id.rl_take_goods, "field 'rl_take_goods'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_take_goods, "field 'tv_take_goods' and method 'onClick'");
    target.tv_take_goods = Utils.castView(view, R.id.tv_take_goods, "field 'tv_take_goods'", TextView.class);
    tvTakeGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_reason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rl_reason'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tv_reason' and method 'onClick'");
    target.tv_reason = Utils.castView(view, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    tvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_after_amount = Utils.findRequiredViewAsType(source, R.id.ll_after_amount, "field 'll_after_amount'", LinearLayout.class);
    target.et_after_amount = Utils.findRequiredViewAsType(source, R.id.et_after_amount, "field 'et_after_amount'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reclerView, "field 'recyclerView'", RecyclerView.class);
    // The submit view has no field in the activity; only its reference for listener removal is
    // kept.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSaleActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_after_type = null;
    target.tv_after_type = null;
    target.rl_take_goods = null;
    target.tv_take_goods = null;
    target.rl_reason = null;
    target.tv_reason = null;
    target.ll_after_amount = null;
    target.et_after_amount = null;
    target.contentEt = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    tvAfterTypeView.setOnClickListener(null);
    tvAfterTypeView = null;
    tvTakeGoodsView.setOnClickListener(null);
    tvTakeGoodsView = null;
    tvReasonView.setOnClickListener(null);
    tvReasonView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
  }
}
