/*
 * Connects BankCardFragment's three text fields to views in its layout and routes clicks on
 * tv_copy to its onClick, then undoes both on unbind. copyViewId keeps the clicked view so unbind
 * can detach its listener.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class BankCardFragment_ViewBinding implements Unbinder {
  private BankCardFragment target;

  private View copyViewId;

  public BankCardFragment_ViewBinding(final BankCardFragment target, View source) {
    this.target = target;

    target.bankTv = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'bankTv'", TextView.class);
    target.openBank = Utils.findRequiredViewAsType(source, R.id.tv_openbank, "field 'openBank'", TextView.class);
    target.cardNoTv = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'cardNoTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    copyViewId = view;
    // The debouncing listener filters clicks that arrive before the previous one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankTv = null;
    target.openBank = null;
    target.cardNoTv = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment, held
    // through the captured target.
    copyViewId.setOnClickListener(null);
    copyViewId = null;
  }
}
