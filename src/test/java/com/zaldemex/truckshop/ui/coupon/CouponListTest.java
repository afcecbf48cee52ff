/*
 * Runs three tests of the coupon screens against the test server. The coupon centre and a brand's
 * coupon page receive coupons, and the server records them on the user. With no active network,
 * the centre shows a toast and stops its refresh. A coupon's product list opens product detail for
 * a tapped row. The brand and product screens are given hand-built intents carrying the extras
 * they read.
 */
package com.zaldemex.truckshop.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.coupon.activity.BrandCouponListActity;
import com.zaldemex.truckshop.ui.coupon.activity.CouponListActivity;
import com.zaldemex.truckshop.ui.coupon.activity.CouponProductListActivity;
import com.zaldemex.truckshop.ui.index.ProductActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon centre and a brand's coupons receive coupons; a coupon's product list pages its products. */
public class CouponListTest extends JobTest {
    private static final String PHONE = "13900000810";

    @Test
    public void centreAndBrandPagesReceiveCoupons() {
        signIn(PHONE);
        // The live user record, read afterwards to see which coupons the server recorded.
        Model.User user = server.state().users().get(PHONE);
        CouponListActivity centre = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The centre lists five coupons, and the second row is cp2.
        assertEquals("券编号：cp2", text(row(list, 1), R.id.tv_couponId2));
        click(row(list, 1).findViewById(R.id.tv_receive2));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // A received coupon appears as a key in the user's coupon map.
        assertTrue(user.coupons.containsKey("cp2"));
        // receiving it again is refused by the stand-in
        click(row(list, 1).findViewById(R.id.tv_receive2));
        // A second tap on the same coupon is refused. The test waits because the success toast
        // stays latest until the reply comes back.
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        // Sets the class name with the package so Robolectric starts this intent, which carries
        // brandId b1.
        Intent in = new Intent().setClassName("com.zaldemex.truckshop", BrandCouponListActity.class.getName()).putExtra("brandId", "b1");
        BrandCouponListActity brand = Robolectric.buildActivity(BrandCouponListActity.class, in).setup().get();
        RecyclerView brandList = brand.findViewById(R.id.recyclerview);
        // every-product coupons plus the brand's own
        waitFor(() -> brandList.getAdapter().getItemCount() == 3);
        assertEquals("券编号：cp3", text(row(brandList, 2), R.id.tv_couponId2));
        click(row(brandList, 2).findViewById(R.id.tv_receive2));
        // Waits for both the map entry and the toast, since they may arrive in either order.
        waitFor(() -> user.coupons.containsKey("cp3") && "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noNetworkFinishesTheRefresh() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline before any request is
        // made.
        shadowOf(cm).setActiveNetworkInfo(null);
        CouponListActivity centre = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so the toast and the refresh stop take effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        // The refresh layout's second child ends up hidden once the refresh is finished.
        assertEquals(View.GONE, ((ViewGroup) centre.findViewById(R.id.refreshLayout)).getChildAt(1).getVisibility());
    }

    @Test
    public void couponProductListPagesItsProducts() {
        // No sign-in here; the screen reads only couponId from the intent.
        Intent in = new Intent().setClassName("com.zaldemex.truckshop", CouponProductListActivity.class.getName()).putExtra("couponId", "cp4");
        CouponProductListActivity act = Robolectric.buildActivity(CouponProductListActivity.class, in).setup().get();
        RecyclerView list = act.findViewById(R.id.recylerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("驰远陶瓷刹车片", text(row(list, 1), R.id.tv_title));
        click(row(list, 0));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        // The first row is p2, and the tap passes its id on to detail.
        assertEquals("p2", next.getStringExtra("productId"));
    }
}
