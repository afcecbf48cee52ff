/*
 * Binds FullScreenImageActivity's banner from the window's view tree and clears it again on
 * unbind, which may run only once.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zaldemex.truckshop.R;

public class FullScreenImageActivity_ViewBinding implements Unbinder {
  private FullScreenImageActivity target;

  public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
    this.target = target;

    // Throws, naming the field 'banner', if the id is missing or the view is not a BGABanner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_guide_foreground, "field 'banner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    FullScreenImageActivity target = this.target;
    // Guards against a second unbind by throwing once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
