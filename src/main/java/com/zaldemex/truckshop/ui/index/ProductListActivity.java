/*
 * Lists one category's products split by brand. initView reads the categoryId and categoryType
 * extras and asks ProductPresenter for the brands. The code 6 response builds a pager with one
 * ProductFragment per brand, each titled by the brand name, and links the tabs to it.
 */
package com.zaldemex.truckshop.ui.index;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.Brand;
import com.zaldemex.truckshop.presenter.ProductPresenter;

import java.util.List;

/**
 * Products of one category, one ProductFragment page per brand (code 6).
 */
public class ProductListActivity extends BaseActivity<ProductPresenter> implements EntityView {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * These are read once in initView and then read by each page as it is built, so every page
     * shares the category.
     */
    String categoryId;
    String categoryType;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public ProductPresenter createPresenter() {
        return new ProductPresenter();
    }

    @Override
    public void initView() {
        categoryId = getIntent().getStringExtra("categoryId");
        categoryType = getIntent().getStringExtra("categoryType");
        // Nothing is shown in the pager until the brand list arrives.
        presenter.brandList(categoryId, categoryType);
    }

    @Override
    public void response(int requestCode, Object data) {
        if (requestCode == 6) {
            // A new adapter is set on each code 6 response, and setupWithViewPager builds the tabs
            // from getPageTitle. An empty list gives no pages and no tabs.
            viewPager.setAdapter(new BrandPagerAdapter(getSupportFragmentManager(), (List<Brand>) data));
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
     * position, so pages are built on demand.
     */
    class BrandPagerAdapter extends FragmentPagerAdapter {
        private List<Brand> brands;

        public BrandPagerAdapter(FragmentManager fm, List<Brand> brands) {
            super(fm);
            this.brands = brands;
        }

        @Override
        public Fragment getItem(int position) {
            // For example, position 2 gives a page for the brand at index 2, with the activity's
            // category and type.
            return ProductFragment.newInstance(categoryId, categoryType, brands.get(position).getBrandId());
        }

        @Override
        public int getCount() {
            return brands.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return brands.get(position).getBrandName();
        }
    }
}
