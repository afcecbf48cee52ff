/*
 * Shows order lists in a tab-linked ViewPager with one page per title. Each page's fragment gets
 * its position as text ("0" to "4"). The starting tab comes from the "orderType" Intent extra and
 * is selected without a scroll animation.
 */
package com.zaldemex.truckshop.ui.me;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;

/**
 * The user's orders, one SubOrderFragment page per order type 0 to 4; starts on the "orderType"
 * extra.
 */
public class OrderActivity extends BaseActivity {
    /**
     * The order here must match the order type each position means to SubOrderFragment, since the
     * index is what gets passed.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public void initView() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a position it has not yet created, so
                // each type's fragment is built at most once while the manager keeps it.
                return SubOrderFragment.newInstance("" + position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Tab labels come from getPageTitle, so the tabs and the pages share the same index.
        tabLayout.setupWithViewPager(viewPager);
        // With no extra the first tab is shown; ViewPager clamps an index outside 0 to 4 to the
        // nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("orderType", 0), false);
    }
}
