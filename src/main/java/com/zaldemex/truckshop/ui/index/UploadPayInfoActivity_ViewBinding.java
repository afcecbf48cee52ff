/*
 * Assigns UploadPayInfoActivity's image grid field from the view tree and sends upload-button
 * clicks to its onClick through a debouncing listener. The button view is stored so unbind can
 * remove that listener. unbind nulls the field and the stored view, and throws on a second call.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class UploadPayInfoActivity_ViewBinding implements Unbinder {
  private UploadPayInfoActivity target;

  private View tvUploadView;

  public UploadPayInfoActivity_ViewBinding(UploadPayInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadPayInfoActivity_ViewBinding(final UploadPayInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup uses the id reclerView; the layout must declare that exact id, or this throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadPayInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
  }
}
