/*
 * Assigns the fragment's QR image field from the root view the caller passes in and nulls it on
 * unbind. There is no decor-view constructor. unbind throws if it is called twice.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class WechatFragment_ViewBinding implements Unbinder {
  private WechatFragment target;

  public WechatFragment_ViewBinding(WechatFragment target, View source) {
    this.target = target;

    target.codeImage = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'codeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WechatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImage = null;
  }
}
