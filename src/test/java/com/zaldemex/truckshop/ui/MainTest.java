/*
 * Covers MainActivity. The four tabs and the ViewPager follow each other, also for EventBus
 * messages. A newer server version opens CheckUpdateActivity with an isForce value, and the coupon
 * popup stays hidden while it is pending. The home coupon popup pages its coupons, fails load-more
 * without a network, and receives one coupon or all of them. upToDate resets the version after
 * each test, and couponDialog finds the popup among the shown dialogs by its receive-all button.
 */
package com.zaldemex.truckshop.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.dialog.adapter.CouponHomeAdapter;
import com.zaldemex.truckshop.ui.me.CheckUpdateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, the version check and the home coupon popup. */
public class MainTest extends JobTest {
    private static final String PHONE = "13800000751", PHONE2 = "13800000752", PHONE3 = "13800000753";

    @After
    public void upToDate() {
        // Puts the version back after each test, so a later MainActivity shows the coupon popup
        // instead of the update screen.
        server.setVersion(1, "1.0", 1, 1);
    }

    @Test
    public void tabsAndPagerStayInStep() {
        signIn(PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() rebuilds the activity, so the checks below run on the rebuilt instance and
        // its views.
        MainActivity main = controller.recreate().get();
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        // Waiting for the popup lets the startup requests finish before the tabs are driven.
        waitFor(() -> couponDialog() != null);
        assertEquals(4, pager.getAdapter().getCount());
        click(main.findViewById(R.id.main_tab_category));
        assertEquals(1, pager.getCurrentItem());
        // Paging the pager directly must move the checked tab too; page 3 belongs to the mine tab.
        pager.setCurrentItem(3);
        assertEquals(R.id.main_tab_mine, tabs.getCheckedRadioButtonId());
        EventBus.getDefault().post(MessageWrap.getInstance("toCart"));
        assertEquals(R.id.main_tab_cart, tabs.getCheckedRadioButtonId());
        assertEquals(2, pager.getCurrentItem());
        EventBus.getDefault().post(MessageWrap.getInstance("toIndex"));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.main_tab_index, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void newerVersionOpensUpdateByType() {
        signIn(PHONE2);
        // cases[i][0] is setVersion's fourth argument and cases[i][1] its third, each paired with
        // the isForce string at the same index in force: {2,1} expects "4", {3,0} expects "3" and
        // {4,0} expects "4".
        int[][] cases = {{2, 1}, {3, 0}, {4, 0}};
        String[] force = {"4", "3", "4"};
        for (int i = 0; i < cases.length; i++) {
            server.setVersion(2, "2.0", cases[i][1], cases[i][0]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            Intent update = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(CheckUpdateActivity.class.getName(), update.getComponent().getClassName());
            assertEquals(force[i], update.getStringExtra("isForce"));
            assertEquals("2.0", update.getStringExtra("newVersion"));
            assertTrue(update.getStringExtra("updateUrl").endsWith("/files/app.apk"));
            assertNull(couponDialog());
            // Empties the queue of started activities so the next round finds no leftovers.
            while (shadowOf(main).getNextStartedActivity() != null) {
            }
        }
        // With the third argument 0 and the fourth 1, the newer version starts no activity and the
        // popup appears as usual.
        server.setVersion(2, "2.0", 0, 1);
        MainActivity normal = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> couponDialog() != null);
        assertNull(shadowOf(normal).getNextStartedActivity());
    }

    @Test
    public void homeCouponsPageReceiveOneAndAll() {
        signIn(PHONE3);
        server.setVersion(2, "2.0", 0, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Returning RESULT_OK from the update screen lets MainActivity go on and show the coupon
        // popup.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> couponDialog() != null);
        Dialog dialog = couponDialog();
        RecyclerView list = dialog.findViewById(R.id.listRecyclerView);
        CouponHomeAdapter adapter = (CouponHomeAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 5);

        View refresh = dialog.findViewById(R.id.listSmartRefresh);
        // Child 1 of the refresh layout is taken as the load-more indicator whose visibility is
        // checked.
        View loading = ((ViewGroup) refresh).getChildAt(1);
        // with no network the load-more fails and its indicator is finished
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored before pulling again.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Scrolling 5000 px reaches the end and triggers load-more. The toast is checked right
        // away, so the no-network failure happens without waiting.
        list.scrollBy(0, 5000);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // The gesture starts load-more: the indicator shows at once and hides when the request
        // ends, and no coupons are added, so the count stays 5.
        pullUp(refresh);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(5, adapter.getData().size());

        list.scrollToPosition(0);
        // Measuring and laying out the list creates its view holders, so position 0 can be found
        // and its receive button clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        String first = adapter.getItem(0).getCouponId();
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_receive));
        waitFor(() -> adapter.getItem(0).isReceived());
        assertFalse(adapter.getItem(1).isReceived());
        // Reads the server's own record of the user to check that exactly the first coupon was
        // stored.
        Model.User user = server.state().users().get(PHONE3);
        assertTrue(user.coupons.containsKey(first));
        assertEquals(1, user.coupons.size());

        // Receive-all closes the popup and leaves all five coupons stored.
        click(dialog.findViewById(R.id.tv_all_receive));
        waitFor(() -> !dialog.isShowing());
        assertEquals(5, user.coupons.size());
    }

    /**
     * Sends a down at y=900 and an up at y=100 50 ms later, an 800 px upward drag delivered
     * straight to the refresh layout's onTouchEvent.
     */
    private static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The home coupon popup when it is showing. */
    private static Dialog couponDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The receive-all button tells the coupon popup apart from other dialogs, and
            // isShowing skips dismissed ones.
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_all_receive) != null) {
                return dialog;
            }
        }
        return null;
    }
}
