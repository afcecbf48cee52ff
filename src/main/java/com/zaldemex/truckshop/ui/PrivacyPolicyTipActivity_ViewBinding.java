/*
 * Connects PrivacyPolicyTipActivity to its layout. The constructor finds tv_content for contentTv
 * and attaches debouncing click listeners to tv_disagree and tv_agree, both calling the activity's
 * onClick. unbind detaches those listeners and clears every reference.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class PrivacyPolicyTipActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyTipActivity target;

  /**
   * Kept only so unbind can remove the tv_disagree listener; view2131231380 does the same for
   * tv_agree.
   */
  private View view2131231412;

  private View view2131231380;

  @UiThread
  public PrivacyPolicyTipActivity_ViewBinding(PrivacyPolicyTipActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyTipActivity_ViewBinding(final PrivacyPolicyTipActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
    view2131231412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    view2131231380 = view;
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
    PrivacyPolicyTipActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    view2131231412.setOnClickListener(null);
    view2131231412 = null;
    view2131231380.setOnClickListener(null);
    view2131231380 = null;
  }
}
