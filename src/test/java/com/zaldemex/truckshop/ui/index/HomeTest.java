/*
 * Contains the home tab test plus helpers that other tests import statically. row forces layout on
 * a list and returns a bound row. text reads a TextView, pull drives a refresh drag, settle waits
 * a fixed time, and next reads the class of the next launched activity. The test waits for the
 * shop name, checks the banner, brand and recommendation counts, checks that the home and category
 * logos match, then taps a product, the search area and the newbie coupon.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.coupon.activity.CouponListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab shows the index data and leads to detail, search and the coupon centre. */
public class HomeTest extends JobTest {

    /** Lays the list out and returns the row at pos. */
    public static View row(RecyclerView rv, int pos) {
        // A fixed 1080×6000 size gives room to bind every row the tests read.
        // findViewHolderForAdapterPosition returns null for unbound positions, and itemView would
        // then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(View v, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls the refresh layout by dy pixels (down refreshes, up loads more). */
    public static void pull(SmartRefreshLayout layout, RecyclerView list, float dy) {
        // Scrolls the list fully to the top before a pull down and to the bottom before a pull up,
        // so the drag starts at the edge it needs.
        list.scrollBy(0, dy > 0 ? -100000 : 100000);
        // DOWN at y 1000, then MOVE and UP at 1000 + dy; for example, dy 400 ends at 1400, a
        // downward drag that refreshes.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 1000 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
    }

    /** Lets replies still on their way arrive. */
    public static void settle() {
        // Waits through waitFor until 600 ms have passed.
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives null when nothing was launched since the last read.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void homeShowsIndexDataAndOpensDetailSearchAndCoupons() {
        signIn("13900000801");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is fragment index 0.
        View home = main.fragments.get(0).getView();
        waitFor(() -> "重卡配件旗舰店".equals(text(home, R.id.tv_shop_name)));
        BGABanner banner = home.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, which holds three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        RecyclerView brands = home.findViewById(R.id.rv_ppzq);
        RecyclerView tj1 = home.findViewById(R.id.rv_tuijian1);
        RecyclerView tj2 = home.findViewById(R.id.rv_tuijian2);
        assertEquals(3, brands.getAdapter().getItemCount());
        assertEquals("驰远", text(row(brands, 1), R.id.tv_name));
        // The first recommendation list shows four products.
        assertEquals(4, tj1.getAdapter().getItemCount());
        // the off-shelf p8 is left out of the second list
        assertEquals(3, tj2.getAdapter().getItemCount());
        ImageView cateLogo = main.fragments.get(1).getView().findViewById(R.id.iv_shop_logo);
        ImageView logo = home.findViewById(R.id.iv_shop_logo);
        // the category tab shows the same logo, loaded from the stand-in
        waitFor(() -> logo.getDrawable() != null && cateLogo.getDrawable() != null
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().sameAs(((BitmapDrawable) cateLogo.getDrawable()).getBitmap()));

        // Drops earlier launches so the next read is the product tap's.
        shadowOf(main).clearNextStartedActivities();
        View p2 = row(tj1, 1);
        assertEquals("驰远空气滤清器", text(p2, R.id.tv_title));
        click(p2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("productId"));
        // Tapping the layout view opens search, and the newbie icon opens the coupon centre; each
        // read uses up one launch.
        click(home.findViewById(R.id.layout));
        assertEquals(SearchActivity.class.getName(), next(main));
        click(home.findViewById(R.id.iv_newbie_receive));
        assertEquals(CouponListActivity.class.getName(), next(main));
    }
}
