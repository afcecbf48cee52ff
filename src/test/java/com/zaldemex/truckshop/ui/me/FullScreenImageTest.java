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

/** Job 29: the full-screen image screen shows the given urls in its banner. */
public class FullScreenImageTest extends JobTest {

    @Test
    public void showsTheUrlsInTheBanner() {
        String base = "http://127.0.0.1:" + server.port() + "/img/";
        Intent intent = new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(base + "p1", base + "p2", base + "p3")))
                .putExtra("index", 1);
        FullScreenImageActivity a = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) a.banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(() -> {
            settle();
            return pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
        });
    }
}
