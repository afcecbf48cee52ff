/*
 * Connects SuggestionActivity to its layout. The constructor looks up the title bar and the
 * content field by id and stores them in the activity's fields, and it routes taps on the upload
 * view to the activity's onClick. A missing view makes the lookup fail with an error that names
 * the field, and unbind undoes all of it.
 */
package com.zaldemex.truckshop.ui.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.widget.TitleBar;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View uploadView;

  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    uploadView = view;
    // The debouncing listener drops taps that repeat in quick succession before it forwards a tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentEt = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
