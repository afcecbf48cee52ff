/*
 * Binds the identity screen. It fills the three input fields and the submit view, which serves
 * both as the submitTv field and as the tap source for onClick. unbind nulls all four fields,
 * removes the listener, and throws if it is called again.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  private View submitView;

  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // Relies on the content view being set, since the decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.idNoEt = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'idNoEt'", EditText.class);
    target.indateEt = Utils.findRequiredViewAsType(source, R.id.et_indate, "field 'indateEt'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onClick'");
    // castView then checks that the same view is a TextView and throws IllegalStateException if it
    // is not.
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.idNoEt = null;
    target.indateEt = null;
    target.submitTv = null;

    // submitView and target.submitTv refer to the same view, so the field is nulled above and the
    // listener is removed here.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
