/*
 * Binds an UpdateAddressActivity's views from a root view by looking up the receiver, phone and
 * address EditTexts, the area TextView and the default CheckBox by id into the activity's fields.
 * Clicks on the area text and the submit view are routed to the activity's onClick through
 * debounced listeners. Construction must happen after the layout is set, because each required
 * lookup throws when its id is absent. unbind reverses all of this once.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class UpdateAddressActivity_ViewBinding implements Unbinder {
  private UpdateAddressActivity target;

  /**
   * Kept so unbind can detach the click listener; the area view is also stored in the activity
   * field.
   */
  private View areaTvView;

  private View submitView;

  /**
   * Searches the whole window, starting at the decor view.
   */
  public UpdateAddressActivity_ViewBinding(UpdateAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAddressActivity_ViewBinding(final UpdateAddressActivity target, View source) {
    this.target = target;

    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_receivephone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClick'");
    target.areaTv = Utils.castView(view, R.id.tv_area, "field 'areaTv'", TextView.class);
    areaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.defaultCb = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'defaultCb'", CheckBox.class);
    // The submit view gets only a click listener, not an activity field, so only this binding
    // holds it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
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
    UpdateAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call hits the check above and throws instead of touching
    // nulled views.
    this.target = null;

    target.etReceiver = null;
    target.etPhone = null;
    target.etAddress = null;
    target.areaTv = null;
    target.defaultCb = null;

    areaTvView.setOnClickListener(null);
    areaTvView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
