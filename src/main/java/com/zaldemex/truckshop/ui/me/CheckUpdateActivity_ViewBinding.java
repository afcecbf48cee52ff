/*
 * Binds CheckUpdateActivity's progress view and button row. Clicks on the container, close icon
 * and update button all go to its single onClick, which tells them apart by view id. Each
 * clickable view is kept in its own field so unbind can clear its listener.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.widget.CircleProgressView;

public class CheckUpdateActivity_ViewBinding implements Unbinder {
  private CheckUpdateActivity target;

  private View containerView;

  private View closeView;

  private View updateView;

  public CheckUpdateActivity_ViewBinding(CheckUpdateActivity target) {
    // The decor view is the search root, so every id must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CheckUpdateActivity_ViewBinding(final CheckUpdateActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an exception that names the field.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.circle_progress_view, "field 'progressView'", CircleProgressView.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.layout_update, "field 'updateLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    // Each listener forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    updateView = view;
    // Debouncing drops a rapid second click, so a double tap on update does not start the
    // permission check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckUpdateActivity target = this.target;
    // Throws on a second call; the target reference is cleared first, so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.updateLayout = null;

    // Removing each listener drops that view's reference to the activity held by its anonymous
    // listener.
    containerView.setOnClickListener(null);
    containerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
