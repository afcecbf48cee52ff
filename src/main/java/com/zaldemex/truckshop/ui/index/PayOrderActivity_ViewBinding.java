/*
 * Binds PayOrderActivity's view fields and its onClick handler to views under a root view, which
 * by default is the window's decor view. Each required lookup fails when its id is missing or has
 * the wrong type. The pay button and both payment rows go to the single onClick(View) through
 * butterknife's debouncing listeners, which ignore rapid repeat clicks. unbind() clears the fields
 * and listeners and can run only once.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * This field and the next two keep the pay button, WeChat row and Alipay row, so that unbind()
   * can remove their listeners.
   */
  private View view7f080376;

  private View view7f0801b5;

  private View view7f0801a5;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.wechatCb = Utils.findRequiredViewAsType(source, R.id.cb_wechatpay, "field 'wechatCb'", CheckBox.class);
    target.alipayCb = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'alipayCb'", CheckBox.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'orderNoTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_orderprice, "field 'orderPriceTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view7f080376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    view7f0801b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'onClick'");
    view7f0801a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatCb = null;
    target.alipayCb = null;
    target.orderNoTv = null;
    target.orderPriceTv = null;
    target.webView = null;
    target.recyclerView = null;

    view7f080376.setOnClickListener(null);
    view7f080376 = null;
    view7f0801b5.setOnClickListener(null);
    view7f0801b5 = null;
    view7f0801a5.setOnClickListener(null);
    view7f0801a5 = null;
  }
}
