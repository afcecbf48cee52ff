/*
 * Links AlipayFragment's codeImage field to the iv_code view in its layout and clears it again on
 * unbind, which may run only once per binding.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class AlipayFragment_ViewBinding implements Unbinder {
  private AlipayFragment target;

  public AlipayFragment_ViewBinding(AlipayFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming codeImage if the layout has no iv_code view or that view
    // is not an ImageView.
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'codeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlipayFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImage = null;
  }
}
