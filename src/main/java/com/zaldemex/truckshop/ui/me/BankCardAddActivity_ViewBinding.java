/*
 * Binds BankCardAddActivity's phone and account fields and routes clicks on the confirm button to
 * its onClick. unbind reverses each of these steps and may be called only once.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class BankCardAddActivity_ViewBinding implements Unbinder {
  private BankCardAddActivity target;

  private View ensureView;

  public BankCardAddActivity_ViewBinding(BankCardAddActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BankCardAddActivity_ViewBinding(final BankCardAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.bankNoEt = Utils.findRequiredViewAsType(source, R.id.et_bankno, "field 'bankNoEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    ensureView = view;
    // The debouncing listener drops a repeat click that arrives in quick succession, so a double
    // tap does not call signApply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.bankNoEt = null;

    // Clearing the listener drops the button's reference to the activity held by the anonymous
    // listener.
    ensureView.setOnClickListener(null);
    ensureView = null;
  }
}
