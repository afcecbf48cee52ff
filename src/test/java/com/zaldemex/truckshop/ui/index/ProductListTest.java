package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.coupon.activity.BrandCouponListActity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zaldemex.truckshop.ui.index.HomeTest.pull;
import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: one page per brand of the category; refresh replaces, load more appends; rows and the coupon icon open. */
public class ProductListTest extends JobTest {

    @Test
    public void brandPagesListRefreshLoadMoreAndOpen() {
        Intent in = new Intent().putExtra("categoryId", "c2").putExtra("categoryType", "1");
        ProductListActivity act = Robolectric.buildActivity(ProductListActivity.class, in.setClassName("com.zaldemex.truckshop", ProductListActivity.class.getName())).setup().get();
        ViewPager pager = act.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = act.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("驰远", tabs.getTabAt(0).getText().toString());
        assertEquals("坚固", tabs.getTabAt(1).getText().toString());
        ProductFragment page = (ProductFragment) act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        View v = page.getView();
        RecyclerView list = v.findViewById(R.id.recylerView);
        SmartRefreshLayout refresh = v.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("驰远陶瓷刹车片", text(row(list, 0), R.id.tv_title));

        pull(refresh, list, -400);
        // the second page is empty: nothing is appended and the load ends
        waitFor(() -> page.page == 1 && refresh.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());
        pull(refresh, list, 400);
        waitFor(() -> page.page == 0 && refresh.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());

        click(row(list, 1));
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p7", detail.getStringExtra("productId"));
        click(v.findViewById(R.id.iv_receive_coupon));
        Intent coupons = shadowOf(act).getNextStartedActivity();
        assertEquals(BrandCouponListActity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("b2", coupons.getStringExtra("brandId"));
    }
}
