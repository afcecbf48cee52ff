/*
 * Robolectric tests of the order list screen: makeOrder puts orders into the local test server's
 * state, OrderActivity opens on a tab, and page finds that tab's SubOrderFragment. The tests then
 * tap rows, dialogs and buttons, and poll with waitFor until the page's orders list or the server
 * state reaches the expected value. settle runs the main looper in 20 ms steps so posted UI work
 * can run, and row scrolls a position into view before returning its view. The tests cover pages
 * of ten, the buttons each status shows, refunds, reloading after the detail screen returns,
 * retrying a failed page and leaving EventBus on destroy.
 */
package com.zaldemex.truckshop.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.net.NetHttpApi;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.index.PayOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list by type, paging, countdown, cancel, confirm receipt, pay and after-sale entries. */
public class OrdersTest extends JobTest {
    /**
     * One counter for every makeOrder call in the class, so each order id and order number differs
     * from the ones made before it.
     */
    private static int seq;

    /** An order of two lines (total ¥208) made in the stand-in's state, then moved to the status. */
    static String makeOrder(String phone, int status) {
        Model.Order o = new Model.Order();
        // The third order made for 13600001001 gets the id t3_13600001001 and the number
        // TS136000010013, since both use the same seq value.
        o.orderId = "t" + (++seq) + "_" + phone;
        o.orderNo = "TS" + phone + seq;
        o.phone = phone;
        // Every order starts at status 1, and any other status is applied afterwards through
        // server.setOrderStatus instead of being set here.
        o.orderStatus = 1;
        o.createTime = System.currentTimeMillis();
        // The amounts match the two lines: 45 × 2 + 128 = 218, minus the 10 discount gives the 208
        // total that the payment and after-sale extras are checked against.
        o.orderAmount = 218;
        o.discountAmount = 10;
        o.totalAmount = 208;
        o.address = new Model.Address();
        o.address.name = "张三";
        o.address.phone = phone;
        o.address.areaCode = "440106001";
        o.address.address = "天河路1号";
        o.items.add(line("p1", "路威机油滤清器", 45, 2, "s1", "s3"));
        o.items.add(line("p2", "驰远空气滤清器", 128, 1, "s5", "s7"));
        // The add is made while holding the lock on the state object. Inserting at index 0 puts
        // the newest order first, which is why the last order made is expected at list position 0.
        synchronized (server.state()) {
            server.state().orders().add(0, o);
        }
        if (status != 1) {
            server.setOrderStatus(o.orderId, status);
        }
        return o.orderId;
    }

    /**
     * Builds one order line. The spec ids keep the order they are given in, and every line gets
     * the same standardName.
     */
    private static Model.OrderItem line(String id, String name, double price, int count, String... specs) {
        Model.OrderItem i = new Model.OrderItem();
        i.productId = id;
        i.productName = name;
        i.price = price;
        i.count = count;
        i.standardIds = Arrays.asList(specs);
        i.standardName = "标准";
        return i;
    }

    /**
     * Moves the main looper's clock forward 20 ms and runs whatever became due, so posted
     * callbacks and short delays can fire before the next check.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The laid-out row at the position, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        // scrollToPosition only asks for a layout. A holder for the position exists only after the
        // looper has run that layout, so the loop settles until findViewHolderForAdapterPosition
        // stops returning null.
        rv.scrollToPosition(position);
        waitFor(() -> {
            settle();
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the positive button of the most recent dialog. The cast to the androidx AlertDialog
     * throws ClassCastException if the latest dialog is of another kind.
     */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the view showing the text in the latest dialog (XPopup lists, select dialogs). */
    static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = find(dialog.getWindow().getDecorView(), text);
        // Fails with the message "no <text>" when nothing in the dialog's view tree shows exactly
        // that text.
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. Children are visited
     * in index order, so the first match in that order is returned, and null means there is no
     * match anywhere below v.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Pages are matched on orderType, a string such as "1" or "0". Settling first lets pending
     * main-looper work finish before the fragment manager is searched, and an AssertionError is
     * thrown when no page of that type is attached.
     */
    static SubOrderFragment page(OrderActivity activity, String type) {
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubOrderFragment && type.equals(((SubOrderFragment) f).orderType)) {
                return (SubOrderFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Points the page's requests at the stand-in, or at a closed port when down. */
    private static void network(SubOrderFragment f, boolean up) {
        System.setProperty("truckshop.server", "http://127.0.0.1:" + (up ? server.port() : 1) + "/");
        NetHttpApi.signOut();
        f.presenter.attachView(f);
    }

    /**
     * Gives View.VISIBLE, INVISIBLE or GONE for the row's child with that id.
     */
    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * Twelve unpaid orders and one shipped order (status 3). Tab 1 first loads ten of them, newest
     * first, so unpaid.get(11) is on top.
     */
    @Test
    public void listsByTypeAndPagesCancelsPaysAndConfirms() {
        String phone = "13600001001";
        signIn(phone);
        List<String> unpaid = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            unpaid.add(makeOrder(phone, 1));
        }
        String shipped = makeOrder(phone, 3);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("orderType", 1)).setup().get();
        SubOrderFragment f = page(activity, "1");
        waitFor(() -> f.orders.size() == 10);
        assertEquals(unpaid.get(11), f.orders.get(0).getOrderId());

        View first = row(f.recyclerView, 0);
        assertEquals("待付款", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        // The countdown reads mm:ss and must show 29 or 30 minutes, because the order was created
        // a moment ago.
        assertTrue(((TextView) first.findViewById(R.id.tv_count)).getText().toString().matches("(29|30):\\d\\d"));
        assertEquals(View.GONE, shown(first, R.id.tv_confirm));
        first.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.get(11), pay.getStringExtra("orderId"));
        // The price travels as the string form of the double total, so 208 arrives as "208.0".
        assertEquals("208.0", pay.getStringExtra("orderPrice"));

        // Cancelling asks for confirmation first. Afterwards the server holds status 5 and the
        // page reloads: eleven unpaid orders remain, so it again shows ten, now headed by
        // unpaid.get(10).
        first.findViewById(R.id.tv_canel).performClick();
        confirmDialog();
        waitFor(() -> server.state().order(unpaid.get(11)).orderStatus == 5 && f.orders.size() == 10 && f.orders.get(0).getOrderId().equals(unpaid.get(10)));
        // Scrolling far past the end loads the next page, which brings in the eleventh and last
        // remaining unpaid order.
        f.recyclerView.scrollBy(0, 100000);
        waitFor(() -> f.orders.size() == 11);

        activity.tabLayout.getTabAt(3).select();
        SubOrderFragment sent = page(activity, "3");
        waitFor(() -> sent.orders.size() == 1);
        View row = row(sent.recyclerView, 0);
        assertEquals(View.VISIBLE, shown(row, R.id.tv_aftersale));
        row.findViewById(R.id.tv_aftersale).performClick();
        Intent after = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterSaleActivity.class.getName(), after.getComponent().getClassName());
        // After-sale gets the status as an int and the total as a double, unlike the string price
        // passed to payment.
        assertEquals(3, after.getIntExtra("orderStatus", 0));
        assertEquals(208.0, after.getDoubleExtra("orderPrice", 0), 0);
        // Confirming receipt moves the order to status 4, after which it drops out of the tab-3
        // list.
        row.findViewById(R.id.tv_confirm).performClick();
        confirmDialog();
        waitFor(() -> server.state().order(shipped).orderStatus == 4 && sent.orders.isEmpty());
    }

    /**
     * The refunding order was made last, so it is first on the all tab (type "0"). A refund in
     * progress hides confirm and after-sale and shows after-sale detail instead, while the
     * finished order (status 4) keeps after-sale.
     */
    @Test
    public void entriesFollowRefundStateAndDetailResultReloads() {
        String phone = "13600001002";
        signIn(phone);
        String done = makeOrder(phone, 4);
        String refunding = makeOrder(phone, 3);
        server.state().order(refunding).refundStatus = 1;
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        SubOrderFragment all = page(activity, "0");
        waitFor(() -> all.orders.size() == 2);

        View first = row(all.recyclerView, 0);
        assertEquals(View.GONE, shown(first, R.id.tv_confirm));
        assertEquals(View.GONE, shown(first, R.id.tv_aftersale));
        assertEquals(View.VISIBLE, shown(first, R.id.tv_aftersale_detail));
        first.findViewById(R.id.tv_aftersale_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterSaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(refunding, detail.getStringExtra("orderId"));
        View second = row(all.recyclerView, 1);
        assertEquals(View.VISIBLE, shown(second, R.id.tv_aftersale));
        assertEquals(View.GONE, shown(second, R.id.tv_aftersale_detail));

        second.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(done, open.getStringExtra("orderId"));
        // The status is changed to 7 on the server before RESULT_OK comes back, so position 1 can
        // only show 7 if the list reloads after the result.
        server.setOrderStatus(done, 7);
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> all.orders.size() == 2 && all.orders.get(1).getOrderStatus() == 7);
    }

    @Test
    public void failedPageIsAskedAgainAndClosedPagesLeaveTheBus() {
        String phone = "13600001003";
        signIn(phone);
        for (int i = 0; i < 12; i++) {
            makeOrder(phone, 1);
        }
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("orderType", 1)).setup();
        SubOrderFragment f = page(c.get(), "1");
        waitFor(() -> f.orders.size() == 10);
        // finally puts the working address back even if the wait fails, since the system property
        // stays set for later requests and tests.
        try {
            network(f, false);
            f.recyclerView.scrollBy(0, 100000);
            waitFor(() -> "请求超时,请稍后再试...".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            network(f, true);
        }
        // Scrolling up a little and then back to the end makes the page ask again for the page
        // that failed. Both remaining orders arrive, giving twelve.
        f.recyclerView.scrollBy(0, -10);
        f.recyclerView.scrollBy(0, 100000);
        waitFor(() -> f.orders.size() == 12);
        // Destroying the activity must also unregister the page from the default EventBus.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(f));
    }
}
