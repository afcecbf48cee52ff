/*
 * Exercises ProductActivity on the test server's catalogue. open starts it for a product id. sheet
 * clicks the cart or buy button and waits for a new bottom sheet showing the default spec's price,
 * and value picks one spec option by group row and option index. The tests check the info row and
 * coupon receipt, the count stepper bounded by stock, the cart add and the buy hand-off. They also
 * cover a missing product, zero stock, the call button and the cart jump to MainActivity's cart
 * tab. Row layout and text reading come from HomeTest.
 */
package com.zaldemex.truckshop.ui.index;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jmf.addsubutils.AddSubUtils;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail, its coupon sheet, the spec sheet (cart and buy), zero stock, call and cart jump. */
public class ProductDetailTest extends JobTest {
    private static final String PHONE = "13900000811";

    private static ProductActivity open(String productId) {
        Intent in = new Intent().setClassName("com.zaldemex.truckshop", ProductActivity.class.getName()).putExtra("productId", productId);
        return Robolectric.buildActivity(ProductActivity.class, in).setup().get();
    }

    /** Opens the spec sheet with the button and waits for the default spec's price. */
    private static Dialog sheet(ProductActivity act, int button, String price) {
        // The sheet shown before the click is remembered, so the wait ends only when the click has
        // built a new one; each press of the button builds a fresh sheet.
        Dialog before = act.bottomSheetDialog;
        click(act.findViewById(button));
        waitFor(() -> act.bottomSheetDialog != null && act.bottomSheetDialog != before);
        Dialog d = act.bottomSheetDialog;
        // Laying out up to row 1 binds the spec rows, so the price below reflects the default
        // picks.
        row(d.findViewById(R.id.reclerView), 1);
        waitFor(() -> price.equals(text(d.getWindow().getDecorView(), R.id.tv_price)));
        return d;
    }

    private static View value(Dialog d, int group, int index) {
        // Each spec group is one list row holding a radio group, and the option index is the child
        // position inside it.
        ViewGroup radios = row(d.findViewById(R.id.reclerView), group).findViewById(R.id.radiogroup);
        return radios.getChildAt(index);
    }

    @Test
    public void detailShowsInfoAndCouponSheetReceives() {
        signIn(PHONE);
        ProductActivity act = open("p2");
        RecyclerView recy = act.findViewById(R.id.recy_main);
        // The coupon label arrives after the info row is bound, so the wait re-reads row 0 until
        // it shows the count.
        waitFor(() -> recy.getAdapter() != null && "3张优惠券可领".equals(text(row(recy, 0), R.id.tv_coupon)));
        View info = row(recy, 0);
        assertEquals("驰远空气滤清器", text(info, R.id.tv_name));
        assertEquals("¥128.00", text(info, R.id.tv_price));
        assertEquals("重卡配件旗舰店", text(info, R.id.tv_shop_name));
        click(info.findViewById(R.id.layout_coupon));
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView coupons = d.findViewById(R.id.recyclerView);
        assertEquals(3, coupons.getAdapter().getItemCount());
        // the shop's product coupon cp4, wherever the sheet lists it (the order changes once the coupon call answers)
        int at = 0;
        // No bound: if cp4 never appears, row throws once the position has no view holder.
        while (!isVoucher(row(coupons, at), "cp4")) {
            at++;
        }
        click(row(coupons, at).findViewById(R.id.tv_receive1));
        // Success needs both the coupon in the user's server map and the success toast.
        waitFor(() -> server.state().users().get(PHONE).coupons.containsKey("cp4") && "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void specSheetAddsToCartAndBuysWithinStock() {
        signIn(PHONE);
        Model.User user = server.state().users().get(PHONE);
        // Clearing first makes the size check below count only the line this test adds.
        user.cart.clear();
        ProductActivity act = open("p1");
        waitFor(() -> act.productInfo != null);
        Dialog d = sheet(act, R.id.tv_cart, "¥45.0");
        // Option 1 of group 0 moves the price from 45.0 to 50.0.
        click(value(d, 0, 1));
        waitFor(() -> "¥50.0".equals(text(d.getWindow().getDecorView(), R.id.tv_price)));
        // rows bound again keep their buttons and picks
        ((RecyclerView) d.findViewById(R.id.reclerView)).getAdapter().notifyDataSetChanged();
        // After rebinding, group 0 still has exactly its two options, none added twice.
        assertEquals(2, ((ViewGroup) value(d, 0, 0).getParent()).getChildCount());
        assertEquals("库存：200", text(d.getWindow().getDecorView(), R.id.tv_kucun));
        AddSubUtils stepper = d.findViewById(R.id.add_sub);
        EditText count = (EditText) stepper.getChildAt(1);
        // Typing 999 is clamped at once to the stock of 200, with a toast naming the stock.
        count.setText("999");
        assertEquals("200", count.getText().toString());
        assertEquals("当前库存:200", ShadowToast.getTextOfLatestToast());
        // At count 1 the minus button refuses to go below the minimum of 1.
        count.setText("1");
        click(stepper.getChildAt(0));
        assertEquals("低于最小购买数:1", ShadowToast.getTextOfLatestToast());
        // Plus raises the count to 2, the count the cart line is saved with.
        click(stepper.getChildAt(2));
        click(d.findViewById(R.id.tv_ok));
        waitFor(() -> "商品已经添加到购物车。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.cart.size());
        // s2 is the option picked in group 0 and s3 the untouched default of group 1.
        assertEquals(Arrays.asList("s2", "s3"), user.cart.get(0).standardIds);
        assertEquals(2, user.cart.get(0).count);

        // a second sheet starts again from the defaults and count 1
        Dialog buy = sheet(act, R.id.tv_buy, "¥45.0");
        // Option 1 of group 1, with group 0 back at its default, gives price 175.0 and spec ids
        // s1,s4.
        click(value(buy, 1, 1));
        waitFor(() -> "¥175.0".equals(text(buy.getWindow().getDecorView(), R.id.tv_price)));
        click(buy.findViewById(R.id.tv_ok));
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(OrderSubmitFromBuyActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("productNum"));
        assertEquals("JX0818  四只装", order.getStringExtra("productSpec"));
        assertEquals("s1,s4", order.getStringExtra("productSpecIds"));
        assertEquals("175.0", order.getStringExtra("productPrice"));
    }

    @Test
    public void zeroStockRefusedCallDialsAndCartJumpSelectsCartTab() {
        signIn(PHONE);
        // MainActivity is built first so the cart jump below has a pager to switch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a product no longer in the shop never loads; its contact button only says so
        ProductActivity gone = open("p-gone");
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(gone.findViewById(R.id.tv_contact));
        assertEquals("暂未查询到客服电话", ShadowToast.getTextOfLatestToast());
        ProductActivity act = open("p7");
        waitFor(() -> act.productInfo != null);
        // Product p7 has zero stock, so buying is refused with a toast and no activity starts.
        Dialog d = sheet(act, R.id.tv_buy, "¥560.0");
        assertEquals("库存：0", text(d.getWindow().getDecorView(), R.id.tv_kucun));
        click(d.findViewById(R.id.tv_ok));
        assertEquals("库存不足，无法购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        click(act.findViewById(R.id.tv_contact));
        // The call button starts a dial intent whose data is the shop's tel: number.
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals("tel:400-800-6688", dial.getData().toString());

        click(act.findViewById(R.id.tv_cart_jump));
        // The jump finishes the product screen and moves the main pager to item 2.
        assertTrue(act.isFinishing());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager_main)).getCurrentItem());
    }

    private static boolean isVoucher(View row, String couponId) {
        // A row without tv_couponId1 counts as not matching, instead of throwing.
        TextView shown = row.findViewById(R.id.tv_couponId1);
        return shown != null && shown.getText().toString().equals("券编号：" + couponId);
    }
}
