/*
 * Wires LoginActivity's three fields to views found under a root view and routes clicks on five
 * views to its single onClick. Each clickable view is kept in its own field so unbind can detach
 * its listener. Unbind then nulls both the activity's fields and these references, and throws on a
 * second call.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.widget.CountDownTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View vertiferTvView;

  private View registerView;

  private View loginView;

  private View yinsiView;

  private View fuwuView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, lookups use the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    // This view both fills a field and receives clicks, so it is found once and then cast; the
    // description names both uses in any error message.
    view = Utils.findRequiredView(source, R.id.tv_vertifer, "field 'vertiferTv' and method 'onClick'");
    target.vertiferTv = Utils.castView(view, R.id.tv_vertifer, "field 'vertiferTv'", CountDownTextView.class);
    vertiferTvView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    target.vertiferEt = Utils.findRequiredViewAsType(source, R.id.et_vertifer, "field 'vertiferEt'", EditText.class);
    // The remaining views only receive clicks, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onClick'");
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fuwu, "method 'onClick'");
    fuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of acting on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.vertiferTv = null;
    target.vertiferEt = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // stop holding it after unbind.
    vertiferTvView.setOnClickListener(null);
    vertiferTvView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    fuwuView.setOnClickListener(null);
    fuwuView = null;
  }
}
