/*
 * Binds the card binding screen's one input field and sends taps on the confirm view to the
 * activity's onClick. The confirm view is kept only so unbind can detach its listener.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class BankCardBindActivity_ViewBinding implements Unbinder {
  private BankCardBindActivity target;

  private View tvEnsureView;

  public BankCardBindActivity_ViewBinding(BankCardBindActivity target) {
    // Needs setContentView to have run already, since lookups start from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BankCardBindActivity_ViewBinding(final BankCardBindActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id or it is not an EditText.
    target.vertiferEt = Utils.findRequiredViewAsType(source, R.id.et_vertifer, "field 'vertiferEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardBindActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vertiferEt = null;

    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
