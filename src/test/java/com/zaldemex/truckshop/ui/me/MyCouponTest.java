/*
 * Seeds two coupons on the signed-in user, cp4 with state 0 and cp2 with state 2. The coupon list
 * must then show one row for each: the state-0 row shows its use button and hides the status
 * label, and the state-2 row shows the used label and hides the button. Tapping the use button
 * starts the coupon product list with the coupon's id.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.coupon.activity.CouponProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's received coupons with their states; use opens the coupon's products. */
public class MyCouponTest extends JobTest {
    private static final String PHONE = "13900000825";

    @Test
    public void listsReceivedCouponsWithStatesAndUseOpensProducts() {
        signIn(PHONE);
        Model.User user = server.state().users().get(PHONE);
        // The map value is the coupon's state; the row checks below expect cp4 first and cp2
        // second.
        user.coupons.put("cp4", 0);
        user.coupons.put("cp2", 2);
        MyCouponActivity act = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View unused = row(list, 0);
        // Status labels and buttons are numbered 1 and 2 per row layout, so each row is checked
        // with its own ids.
        assertEquals(View.GONE, unused.findViewById(R.id.tv_status1).getVisibility());
        assertEquals(View.VISIBLE, unused.findViewById(R.id.tv_receive1).getVisibility());
        View used = row(list, 1);
        assertEquals("已使用", text(used, R.id.tv_status2));
        assertEquals(View.GONE, used.findViewById(R.id.tv_receive2).getVisibility());

        click(unused.findViewById(R.id.tv_receive1));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CouponProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cp4", next.getStringExtra("couponId"));
    }
}
