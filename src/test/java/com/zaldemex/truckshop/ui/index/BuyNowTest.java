/*
 * Checks the buy-now order screen. buyNow builds the intent the product screen sends: product,
 * count, spec label, spec ids and unit price, with count and price as strings. The test gives the
 * user a default address and two coupons in the server state, then opens the screen and checks the
 * chosen coupon and the total. It then submits and checks the payment intent, the stored order,
 * and the stock drop for that spec combination.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.ProductInfo;
import com.zaldemex.truckshop.stub.server.Model;

import org.junit.Test;

import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.zaldemex.truckshop.ui.index.OrderSubmitTest.address;
import static com.zaldemex.truckshop.ui.index.OrderSubmitTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buying one product, spec and count now, as the detail screen hands them on. */
public class BuyNowTest extends JobTest {
    static final String PHONE = "13700000902";

    /** The order screen's intent as ProductActivity builds it for buy now. */
    public static Intent buyNow(String productId, String name, String count, String specIds, String price) {
        ProductInfo product = new ProductInfo();
        product.setProductId(productId);
        product.setProductName(name);
        return new Intent().putExtra("product", product).putExtra("productNum", count).putExtra("productSpec", "规格")
                .putExtra("productSpecIds", specIds).putExtra("productPrice", price);
    }

    @Test
    public void buysProductWithBestCoupon() {
        signIn(PHONE);
        Model.User u = server.state().users().get(PHONE);
        int stock;
        // Changes the user and reads the stock while holding the state's monitor, so these steps
        // run as one block against any other code that locks the same object.
        synchronized (server.state()) {
            u.addresses.add(address("a-902", "李四", true));
            u.coupons.put("cp1", 0);
            u.coupons.put("cp2", 0);
            // Uses the per-spec stock for key "s13,s16", falling back to the product-wide stock
            // when there is no such entry.
            stock = server.state().products().get("p4").skuStock.getOrDefault("s13,s16", server.state().products().get("p4").stock);
        }
        OrderSubmitFromBuyActivity screen = Robolectric.buildActivity(OrderSubmitFromBuyActivity.class,
                buyNow("p4", "坚固钢丝子午线轮胎", "2", "s13,s16", "1680.0")).setup().get();
        // cp2 (100 off at 1000) cannot be stacked, so it alone is the best choice.
        waitFor(() -> text(screen, R.id.tv_discount_amount).equals("-¥100.0"));
        assertEquals("x2", text(screen, R.id.tv_productnum));
        // 2 × 1680.0 = 3360.0, minus the 100.0 coupon, gives 3260.00.
        assertEquals("合计：¥3260.00", text(screen, R.id.tv_price_final));

        click(screen.findViewById(R.id.tv_submit));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        // The first order in the state is the one this test created.
        Model.Order order = server.state().orders().get(0);
        assertEquals(order.orderId, pay.getStringExtra("orderId"));
        // The payment screen gets the same total as a plain number string.
        assertEquals("3260.0", pay.getStringExtra("orderPrice"));
        assertEquals("a-902", order.address.addressId);
        assertEquals(Arrays.asList("cp2"), order.couponIds);
        assertEquals(2, order.items.get(0).count);
        // Stock for the combination drops by the count ordered, 2. The cast unboxes the value, so
        // a missing key would throw.
        assertEquals(stock - 2, (int) server.state().products().get("p4").skuStock.get("s13,s16"));
    }
}
