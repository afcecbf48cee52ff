/*
 * Ties PayTypeActivity's fields and click handler to its layout. The constructor finds the pager
 * and the three indicator icons. Each of the three method rows is stored as a RelativeLayout field
 * and also given a debouncing listener, while tv_ok gets a listener only. Every listener forwards
 * the tapped view to the activity's onClick, which tells them apart by id. unbind reverses this by
 * nulling the seven view fields and removing the four listeners.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class PayTypeActivity_ViewBinding implements Unbinder {
  private PayTypeActivity target;

  /**
   * Holds ll_wechat; view2131231106 holds ll_alipay, view2131231108 holds ll_card and
   * view2131231434 holds tv_ok. All four are kept only for unbind.
   */
  private View view2131231113;

  private View view2131231106;

  private View view2131231108;

  private View view2131231434;

  @UiThread
  public PayTypeActivity_ViewBinding(PayTypeActivity target) {
    // The default source is the decor view, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewPager'", ViewPager2.class);
    target.alipayIv = Utils.findRequiredViewAsType(source, R.id.iv_switch_alipay, "field 'alipayIv'", ImageView.class);
    target.weChatIv = Utils.findRequiredViewAsType(source, R.id.iv_switch_wechat, "field 'weChatIv'", ImageView.class);
    target.cardIv = Utils.findRequiredViewAsType(source, R.id.iv_switch_card, "field 'cardIv'", ImageView.class);
    // The row is looked up once as a plain View, so the same object can be cast into the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'weChatLayout' and method 'onClick'");
    // castView throws if the view with id ll_wechat is not a RelativeLayout.
    target.weChatLayout = Utils.castView(view, R.id.ll_wechat, "field 'weChatLayout'", RelativeLayout.class);
    view2131231113 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'alipayLayout' and method 'onClick'");
    target.alipayLayout = Utils.castView(view, R.id.ll_alipay, "field 'alipayLayout'", RelativeLayout.class);
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'cardLayout' and method 'onClick'");
    target.cardLayout = Utils.castView(view, R.id.ll_card, "field 'cardLayout'", RelativeLayout.class);
    view2131231108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view2131231434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.alipayIv = null;
    target.weChatIv = null;
    target.cardIv = null;
    target.weChatLayout = null;
    target.alipayLayout = null;
    target.cardLayout = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
  }
}
