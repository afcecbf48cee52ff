/*
 * Connects IndexFragment's recycler views, header, banner and shop views to its layout, and sends
 * clicks on the layout view and on iv_newbie_receive to the fragment's single onClick, which tells
 * them apart by view id. Each lookup throws IllegalStateException naming the field or method if
 * the view is missing or of another type. unbind nulls every bound field and detaches both
 * listeners so the fragment keeps no views after its view is gone; a second call throws.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zaldemex.truckshop.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  private View layoutViewId;
  private View ivNewbieReceiveViewId;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    target.rvPpzq = Utils.findRequiredViewAsType(source, R.id.rv_ppzq, "field 'rvPpzq'", RecyclerView.class);
    target.rvTj1 = Utils.findRequiredViewAsType(source, R.id.rv_tuijian1, "field 'rvTj1'", RecyclerView.class);
    target.rvTj2 = Utils.findRequiredViewAsType(source, R.id.rv_tuijian2, "field 'rvTj2'", RecyclerView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", LinearLayout.class);
    target.iv_shop_logo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'iv_shop_logo'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    View view;
    // layout is both a field and a click source, so it is found once, cast to LinearLayout for the
    // field and kept as a plain View for unbinding.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
    layoutViewId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    // iv_newbie_receive has a click handler but no field, so only its View is kept, in
    // ivNewbieReceiveViewId.
    view = Utils.findRequiredView(source, R.id.iv_newbie_receive, "method 'onClick'");
    ivNewbieReceiveViewId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPpzq = null;
    target.rvTj1 = null;
    target.rvTj2 = null;
    target.appbar = null;
    target.iv_shop_logo = null;
    target.tv_shop_name = null;
    target.layout = null;
    target.banner = null;

    layoutViewId.setOnClickListener(null);
    layoutViewId = null;
    ivNewbieReceiveViewId.setOnClickListener(null);
    ivNewbieReceiveViewId = null;
  }
}
