/*
 * Checks OrderSubmitActivity against the test server. Three cart lines and two coupons are seeded
 * for the signed-in user, and the screen is opened with the comma-separated ids of only two of
 * those lines. The test walks it from the missing-address refusal, through an address reload and a
 * coupon sheet change, to submission. It then checks the extras of the PayOrderActivity it starts,
 * the order the server recorded, and that only the line left out remains in the cart. The static
 * helpers build server model objects and lay out a RecyclerView row; other pay tests import
 * address and row from here.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;

import com.zaldemex.truckshop.bean.event.NoAddressEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order from ticked cart lines, with the best coupons, a changed coupon choice and submission. */
public class OrderSubmitTest extends JobTest {
    static final String PHONE = "13700000901";

    /**
     * Spec ids keep their given order; Arrays.asList makes a fixed-size list over the varargs
     * array.
     */
    static Model.CartLine line(String id, String productId, int count, String... specs) {
        Model.CartLine l = new Model.CartLine();
        l.shoppingCartId = id;
        l.productId = productId;
        l.standardIds = Arrays.asList(specs);
        l.count = count;
        return l;
    }

    /**
     * Phone, area code and street are fixed, so only the id, receiver name and default flag vary
     * between addresses.
     */
    public static Model.Address address(String id, String name, boolean isDefault) {
        Model.Address a = new Model.Address();
        a.addressId = id;
        a.name = name;
        a.phone = "13700009999";
        a.areaCode = "440106001";
        a.address = "体育西路1号";
        a.isDefault = isDefault;
        return a;
    }

    /** Lays the list out and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out at an exact 1080 by 6000 makes the list create and bind holders
        // for the rows that fit; a position outside that area, or past the end, has no holder, so
        // the lookup returns null and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the
     * activity has no such view.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersTickedLinesWithChosenCoupons() {
        signIn(PHONE);
        Model.User u = server.state().users().get(PHONE);
        // Cart and coupons are changed while holding the server state's monitor, the same lock
        // taken around every other server write in these tests.
        synchronized (server.state()) {
            u.cart.add(line("sc-901a", "p1", 2, "s1", "s3"));
            u.cart.add(line("sc-901b", "p2", 1, "s5", "s7"));
            u.cart.add(line("sc-901c", "p3", 1, "s9", "s11"));
            u.coupons.put("cp1", 0);
            u.coupons.put("cp4", 0);
        }
        // Only sc-901a and sc-901b go into the order, so sc-901c must still be in the cart
        // afterwards.
        OrderSubmitActivity screen = Robolectric.buildActivity(OrderSubmitActivity.class,
                new Intent().putExtra("ids", "sc-901a,sc-901b")).setup().get();
        RecyclerView lines = screen.findViewById(R.id.recylerView);
        // Waiting for the discount as well as the row count makes sure the automatic coupon choice
        // has arrived, not just the lines.
        waitFor(() -> lines.getAdapter().getItemCount() == 2 && text(screen, R.id.tv_discount_amount).equals("-¥30.0"));
        // With no address the screen offers to add one and refuses to submit; a saved address then shows.
        assertTrue(screen.findViewById(R.id.tv_add).isShown());
        click(screen.findViewById(R.id.tv_submit));
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            u.addresses.add(address("a-901", "张三", true));
        }
        // Posting NoAddressEvent makes the screen load its address again, which picks up the
        // default address just added.
        EventBus.getDefault().post(new NoAddressEvent());
        waitFor(() -> screen.findViewById(R.id.layout_default).isShown());
        assertEquals("张三    13700009999", text(screen, R.id.tv_receiver));
        // Goods 218.0 less the 30.0 discount gives the 188.00 total.
        assertEquals("¥218.0", text(screen, R.id.tv_goods_amount));
        assertEquals("合计：¥188.00", text(screen, R.id.tv_price_final));

        // The sheet lists the shop coupon cp4 and the platform coupon cp1; taking cp1 off recomputes.
        click(screen.findViewById(R.id.layout_coupon));
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> sheet.getAdapter().getItemCount() == 2);
        // Row 1 of the sheet is cp1; unticking it leaves only cp4, and the total rises from 188.00
        // to 198.00, so cp1 was worth 10 and cp4 20.
        click(row(sheet, 1).findViewById(R.id.iv_select));
        waitFor(() -> text(screen, R.id.tv_price_final).equals("合计：¥198.00"));

        click(screen.findViewById(R.id.tv_submit));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        // unpaidOrder-style inserts put new orders first, so index 0 is the order this submission
        // created.
        Model.Order order = server.state().orders().get(0);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.orderId, pay.getStringExtra("orderId"));
        assertEquals(order.orderNo, pay.getStringExtra("orderNo"));
        assertEquals("198.0", pay.getStringExtra("orderPrice"));
        assertEquals(Arrays.asList("cp4"), order.couponIds);
        assertEquals(2, order.items.size());
        assertEquals(1, u.cart.size());
        assertTrue(u.cart.get(0).shoppingCartId.equals("sc-901c"));
    }
}
