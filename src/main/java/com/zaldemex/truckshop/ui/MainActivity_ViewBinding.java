/*
 * Binds MainActivity's pager, its tab group, its four tab buttons and its top view to the
 * activity's fields by id, and clears them again on unbind. Each lookup searches under the given
 * root and fails at once if a view is absent or of the wrong type; unbind works once per binding.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without a root, the activity's decor view is searched, so the layout must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewpagerMain = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewpagerMain'", ViewPager.class);
    target.mainTabGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_group, "field 'mainTabGroup'", RadioGroup.class);
    target.mainTabIndex = Utils.findRequiredViewAsType(source, R.id.main_tab_index, "field 'mainTabIndex'", RadioButton.class);
    target.mainTabCate = Utils.findRequiredViewAsType(source, R.id.main_tab_category, "field 'mainTabCate'", RadioButton.class);
    target.mainTabCart = Utils.findRequiredViewAsType(source, R.id.main_tab_cart, "field 'mainTabCart'", RadioButton.class);
    target.mainTabMine = Utils.findRequiredViewAsType(source, R.id.main_tab_mine, "field 'mainTabMine'", RadioButton.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw above instead of clearing
    // again. Nulling the fields drops the activity's hold on these views.
    this.target = null;

    target.viewpagerMain = null;
    target.mainTabGroup = null;
    target.mainTabIndex = null;
    target.mainTabCate = null;
    target.mainTabCart = null;
    target.mainTabMine = null;
    target.topView = null;
  }
}
