/*
 * Opens the full-screen image screen with three image urls from the local server and an index of
 * 2. It checks that the banner's ViewPager has three pages and sits on the third, then polls until
 * the page in view shows a drawable.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zaldemex.truckshop.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static com.zaldemex.truckshop.ui.me.OrdersTest.settle;
import static org.junit.Assert.assertEquals;

/** The full-screen image screen shows the given urls in its banner, opened on the picture at index. */
public class FullScreenImageTest extends JobTest {

    @Test
    public void showsTheUrlsInTheBanner() {
        String base = "http://127.0.0.1:" + server.port() + "/img/";
        Intent intent = new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(base + "p1", base + "p2", base + "p3")))
                .putExtra("index", 2);
        FullScreenImageActivity a = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        // The banner's first child is cast to ViewPager; the test depends on that layout.
        ViewPager pager = (ViewPager) a.banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // settle runs inside the poll so image loading can move forward between checks.
        waitFor(() -> {
            settle();
            ImageView shown = shown(pager);
            return shown != null && shown.getDrawable() != null;
        });
    }

    /** The page in view: the one the pager has scrolled to. */
    private static ImageView shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is in view when its left edge equals the pager's scroll offset; with
            // 1080-pixel pages and no margin, index 2 sits at left 2160, which is the scroll.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        // null while no child lines up, so the poll tries again.
        return null;
    }
}
