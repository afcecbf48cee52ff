/*
 * Binds GuideActivity's banner field to its view under ButterKnife's Unbinder contract, and nulls
 * the field again on unbind.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zaldemex.truckshop.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not a BGABanner, so a layout change cannot
    // leave mBanner silently null.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_foreground, "field 'mBanner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Unbind works only once; a second call throws instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
