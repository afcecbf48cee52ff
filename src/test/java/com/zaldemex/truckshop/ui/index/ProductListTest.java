/*
 * Drives ProductListActivity for category c2, which shows one ProductFragment page per brand under
 * a TabLayout. On the first page it pulls the refresh layout up to load more and down to refresh,
 * checking the page counter and row count each time. It then points the server address at a closed
 * port to make one load-more fail, restores the address, and checks that the next load-more still
 * asks for page 1. It ends by rebinding a row whose product has no description, then opening a
 * product and the brand coupon list.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.net.NetHttpApi;
import com.zaldemex.truckshop.ui.coupon.activity.BrandCouponListActity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import static com.zaldemex.truckshop.ui.index.HomeTest.pull;
import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One page per brand of the category; refresh replaces, load more appends; rows and the coupon icon open. */
public class ProductListTest extends JobTest {

    @Test
    public void brandPagesListRefreshLoadMoreAndOpen() throws Exception {
        Intent in = new Intent().putExtra("categoryId", "c2").putExtra("categoryType", "1");
        ProductListActivity act = Robolectric.buildActivity(ProductListActivity.class, in.setClassName("com.zaldemex.truckshop", ProductListActivity.class.getName())).setup().get();
        ViewPager pager = act.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = act.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("驰远", tabs.getTabAt(0).getText().toString());
        assertEquals("坚固", tabs.getTabAt(1).getText().toString());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the first brand's page.
        ProductFragment page = (ProductFragment) act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        View v = page.getView();
        RecyclerView list = v.findViewById(R.id.recylerView);
        SmartRefreshLayout refresh = v.findViewById(R.id.refreshLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("驰远陶瓷刹车片", text(row(list, 0), R.id.tv_title));

        // Pulling by a negative distance loads the next page; the second page is empty, so page
        // becomes 1 and the row count stays 2.
        pull(refresh, list, -400);
        // the second page is empty: nothing is appended and the load ends
        waitFor(() -> page.page == 1 && refresh.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());
        pull(refresh, list, 400);
        // Pulling down refreshes from page 0 and replaces the rows with the same two.
        waitFor(() -> page.page == 0 && refresh.getChildAt(1).getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());
        // a load-more that fails (server out of reach) is asked for again by the next one
        String address = System.getProperty("truckshop.server");
        // Binding port 0 takes a free port, and closing it at once leaves an address nothing
        // listens on, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("truckshop.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // After each change of the address, signOut and attaching the view again come before the
        // next pull.
        NetHttpApi.signOut();
        page.presenter.attachView(page);
        pull(refresh, list, -400);
        waitFor(() -> refresh.getChildAt(1).getVisibility() == View.GONE);
        // The original address is put back before the retry, so only the previous pull failed.
        System.setProperty("truckshop.server", address);
        NetHttpApi.signOut();
        page.presenter.attachView(page);
        pull(refresh, list, -400);
        waitFor(() -> refresh.getChildAt(1).getVisibility() == View.GONE);
        // The failed load left page at 0 and the retry reached 1, not 2, so a failed load does not
        // advance the page.
        assertEquals(1, page.page);
        // a row bound again for a product without description shows none
        page.productList.get(1).setProductDesc("");
        // Binds position 1's data into row 0's holder, so the web view checked is one already laid
        // out.
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        page.productAdapter.onBindViewHolder(holder, 1);
        assertEquals("", shadowOf((WebView) holder.getView(R.id.webview)).getLastLoadDataWithBaseURL().data);

        click(row(list, 1));
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is product p7, whose detail screen gets its id.
        assertEquals("p7", detail.getStringExtra("productId"));
        click(v.findViewById(R.id.iv_receive_coupon));
        Intent coupons = shadowOf(act).getNextStartedActivity();
        assertEquals(BrandCouponListActity.class.getName(), coupons.getComponent().getClassName());
        // The coupon icon opens the brand coupon list for the current page's brand, b2 here.
        assertEquals("b2", coupons.getStringExtra("brandId"));
    }
}
