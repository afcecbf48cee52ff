/*
 * For each of three result screens, opens a buy-now order screen and then the result screen. It
 * checks that tv_info starts OrderDetailActivity with the order id and that tv_index starts
 * MainActivity. Each click must also finish both the result screen and the order screen opened
 * before it. buyNow from BuyNowTest builds the order screen's intent.
 */
package com.zaldemex.truckshop.ui.index;

import android.app.Activity;
import android.content.Intent;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.me.OrderDetailActivity;

import org.junit.Test;

import org.robolectric.Robolectric;

import static com.zaldemex.truckshop.ui.index.BuyNowTest.buyNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The result screens lead home with the others closed, or to the order with the order screens closed. */
public class ResultScreensTest extends JobTest {
    static final String PHONE = "13700000904";

    @Test
    public void homeClosesOthersAndDetailClosesOrderScreens() {
        signIn(PHONE);
        Class<?>[] screens = {OrderSuccessActivity.class, OrderFailActivity.class, OrderConfirmingActivity.class};
        for (Class<?> type : screens) {
            // A new order screen is opened before each click, because each click finishes the one
            // opened earlier.
            Activity order = Robolectric.buildActivity(OrderSubmitFromBuyActivity.class,
                    buyNow("p1", "路威机油滤清器", "1", "s1,s3", "45.0")).setup().get();
            // The unchecked cast lets buildActivity accept each class from the array.
            Activity result = Robolectric.buildActivity((Class<Activity>) type, new Intent().putExtra("orderId", "o-904")).setup().get();
            click(result.findViewById(R.id.tv_info));
            Intent detail = shadowOf(result).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("o-904", detail.getStringExtra("orderId"));
            // Both the result screen and the order screen below it must be finishing after the
            // detail click.
            assertTrue(result.isFinishing() && order.isFinishing());

            Activity other = Robolectric.buildActivity(OrderSubmitFromBuyActivity.class,
                    buyNow("p1", "路威机油滤清器", "1", "s1,s3", "45.0")).setup().get();
            Activity again = Robolectric.buildActivity((Class<Activity>) type, new Intent().putExtra("orderId", "o-904")).setup().get();
            click(again.findViewById(R.id.tv_index));
            assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            // The home click finishes both screens the same way as the detail click.
            assertTrue(again.isFinishing() && other.isFinishing());
        }
    }
}
