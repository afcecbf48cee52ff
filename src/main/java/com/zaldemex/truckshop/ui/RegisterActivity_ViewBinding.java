/*
 * Connects RegisterActivity to its layout: eight views are assigned to the activity's fields by
 * id, and four clickable views get listeners that all call the activity's single onClick with the
 * tapped view. The clickable views are also kept here, two of them only here, so that unbind can
 * detach their listeners after nulling the fields.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.widget.CountDownTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These four fields hold the clickable views for unbind. img_left and tv_register have no
   * activity field, so these are their only references here.
   */
  private View imgLeftView;

  private View etAddressView;

  private View tvVertiferView;

  private View tvRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVertifer = Utils.findRequiredViewAsType(source, R.id.et_vertifer, "field 'etVertifer'", EditText.class);
    // The view is found once and serves both the field and the listener: it is cast to
    // CountDownTextView for the field and kept as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.tv_vertifer, "field 'tvVertifer' and method 'onClick'");
    target.tvVertifer = Utils.castView(view, R.id.tv_vertifer, "field 'tvVertifer'", CountDownTextView.class);
    tvVertiferView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until the main
    // thread runs its next posted task, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onClick'");
    // etAddress is a clickable TextView, not an EditText, and a tap on it is routed to onClick
    // like the buttons.
    target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", TextView.class);
    etAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.etInvitecode = Utils.findRequiredViewAsType(source, R.id.et_invitecode, "field 'etInvitecode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.etVertifer = null;
    target.tvVertifer = null;
    target.etAddress = null;
    target.etDetail = null;
    target.etInvitecode = null;
    target.etName = null;

    // The listeners are removed after the fields are nulled. Each removal drops the view's
    // reference to a listener that captured the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    etAddressView.setOnClickListener(null);
    etAddressView = null;
    tvVertiferView.setOnClickListener(null);
    tvVertiferView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
