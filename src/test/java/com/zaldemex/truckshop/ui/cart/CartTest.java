/*
 * Tests the cart tab with cart lines written directly into the signed-in user's server state.
 * openCart replaces the stored cart, opens the tab and waits for one row per line. Assertions read
 * both the screen and that same live list, so count and spec changes appear there once the server
 * handles them. tick toggles a row's checkbox and sum reads the total label. The first test covers
 * totals, counts, a refresh racing a count reply, checkout and a spec change; the second covers
 * selection rules, edit-mode delete and the empty cart.
 */
package com.zaldemex.truckshop.ui.cart;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.index.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.zaldemex.truckshop.ui.index.HomeTest.pull;
import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.settle;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart's lines, totals, counts, spec change, edit-mode delete and checkout. */
public class CartTest extends JobTest {
    private static final String PHONE = "13900000812";
    /**
     * main, cart and list are set by openCart, so each test must call it before using them.
     */
    private MainActivity main;
    private View cart;
    private RecyclerView list;

    /**
     * Builds one cart line; the spec ids become its standardIds in the order given.
     */
    private static Model.CartLine line(String id, String productId, int count, String... specs) {
        Model.CartLine l = new Model.CartLine();
        l.shoppingCartId = id;
        l.productId = productId;
        l.count = count;
        l.standardIds = Arrays.asList(specs);
        return l;
    }

    /** Puts the lines into the user's cart on the stand-in and opens the cart tab. */
    private List<Model.CartLine> openCart(Model.CartLine... lines) {
        signIn(PHONE);
        // This is the user's live cart list in the server state, so later reads see the server's
        // own updates.
        List<Model.CartLine> stored = server.state().users().get(PHONE).cart;
        // Clearing first keeps lines left over from other runs for this phone out of the cart.
        stored.clear();
        stored.addAll(Arrays.asList(lines));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_cart));
        // The cart tab is fragment index 2; the test depends on this order.
        cart = main.fragments.get(2).getView();
        list = cart.findViewById(R.id.reclerView);
        waitFor(() -> list.getAdapter().getItemCount() == lines.length);
        // Lets any replies still in flight land before rows are read.
        settle();
        return stored;
    }

    private void tick(int pos) {
        click(row(list, pos).findViewById(R.id.cb_product));
    }

    private String sum() {
        return text(cart, R.id.tv_sum);
    }

    @Test
    public void linesTotalsCountsSpecChangeAndCheckout() throws InterruptedException {
        List<Model.CartLine> stored = openCart(line("sc801", "p1", 2, "s1", "s3"), line("sc802", "p2", 1, "s5", "s7"));
        View a = row(list, 0);
        assertEquals("路威机油滤清器", text(a, R.id.tv_name));
        assertEquals("¥45.0", text(a, R.id.tv_price));
        assertEquals("JX0818  单只装", text(a, R.id.tv_spec));
        assertEquals("2", text(a, R.id.etAmount));
        tick(0);
        assertEquals("合计：90.0元", sum());
        tick(1);
        assertEquals("合计：218.0元", sum());

        click(row(list, 0).findViewById(R.id.btnIncrease));
        waitFor(() -> "合计：263.0元".equals(sum()));
        assertEquals(3, stored.get(0).count);
        ((EditText) row(list, 1).findViewById(R.id.etAmount)).setText("4");
        waitFor(() -> "合计：647.0元".equals(sum()));
        assertEquals(4, stored.get(1).count);
        // a refresh drops the shown rows at once; a count reply that reaches the emptied list
        // finds no row of its id and is dropped, and the reload shows the new count
        int toasts = ShadowToast.shownToastCount();
        // Clicks directly and polls the stored count, so the server has handled the increase while
        // its reply may still be on its way when the refresh starts.
        row(list, 0).findViewById(R.id.btnIncrease).performClick();
        for (int i = 0; i < 1000 && stored.get(0).count != 4; i++) {
            Thread.sleep(10);
        }
        // Dragging 400 px down triggers a refresh.
        pull(cart.findViewById(R.id.refreshLayout), list, 400);
        // The rows are dropped at once, so the adapter has updates pending before the reload
        // arrives.
        assertTrue(list.hasPendingAdapterUpdates());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("4", text(row(list, 0), R.id.etAmount));
        // The late reply must neither change the row nor show a toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Ticks both reloaded rows so that checkout carries both ids.
        tick(0);
        tick(1);

        click(cart.findViewById(R.id.tv_action));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        // The ids are joined with commas in row order.
        assertEquals("sc801,sc802", order.getStringExtra("ids"));

        // spec change: the sheet opens on the defaults, a tap picks another value, and the cart reloads
        click(row(list, 0).findViewById(R.id.layout_spec));
        CartFragment fragment = (CartFragment) main.fragments.get(2);
        // The sheet is built only after its data arrives, so wait for the fragment's field to be
        // set.
        waitFor(() -> fragment.bottomSheetDialog != null);
        Dialog d = fragment.bottomSheetDialog;
        // Lays out the sheet's list so its rows are bound before the price is read.
        row(d.findViewById(R.id.reclerView), 1);
        waitFor(() -> "¥45.0".equals(text(d.getWindow().getDecorView(), R.id.tv_price)));
        // Taps the second radio button in the first spec group; the price moves from 45.0 to 50.0.
        click(((ViewGroup) row(d.findViewById(R.id.reclerView), 0).findViewById(R.id.radiogroup)).getChildAt(1));
        waitFor(() -> "¥50.0".equals(text(d.getWindow().getDecorView(), R.id.tv_price)));
        // rows bound again keep their buttons and picks
        ((RecyclerView) d.findViewById(R.id.reclerView)).getAdapter().notifyDataSetChanged();
        ViewGroup group = row(d.findViewById(R.id.reclerView), 0).findViewById(R.id.radiogroup);
        assertEquals(2, group.getChildCount());
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        click(d.findViewById(R.id.tv_ok));
        // The server replaces s1 with the picked s2 and keeps s3.
        waitFor(() -> Arrays.asList("s2", "s3").equals(stored.get(0).standardIds));
        settle();
        assertEquals("JX0810  单只装", text(row(list, 0), R.id.tv_spec));
        // After the reload no line is ticked, so the total shows zero in this format.
        assertEquals("合计：¥0.00元", sum());
    }

    @Test
    public void selectionRulesEditDeleteAndEmptyCart() {
        // p8 is the line whose price cell reports the product as off the shelf.
        List<Model.CartLine> stored = openCart(line("sc811", "p1", 1, "s1", "s3"), line("sc812", "p2", 2, "s5", "s7"),
                line("sc813", "p8", 1, "s30", "s32"));
        assertEquals("产品已经下架", text(row(list, 2), R.id.tv_price));
        // checkout mode: nothing ticked, an unusable line and select-all over it are refused
        click(cart.findViewById(R.id.tv_action));
        assertEquals("请选择要操作的产品", ShadowToast.getTextOfLatestToast());
        // Ticking the off-shelf line is refused with a toast, and its box stays unchecked.
        tick(2);
        assertEquals("该商品已下架，请将其移除购物车之后再次结算。", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(list, 2).findViewById(R.id.cb_product)).isChecked());
        CheckBox all = cart.findViewById(R.id.cb_all);
        // Select-all is refused as well, because it would include the off-shelf line.
        click(all);
        assertFalse(all.isChecked());
        assertEquals("选中的商品中有已下架的商品，请将其移除购物车之后再次结算。", ShadowToast.getTextOfLatestToast());

        // edit mode: select-all is allowed (the unusable line counts 0) and delete removes the ticked lines
        click(cart.findViewById(R.id.tv_right));
        assertEquals("删除", text(cart, R.id.tv_action));
        click(all);
        assertTrue(all.isChecked());
        assertEquals("合计：1021.0元", sum());
        click(all);
        assertEquals("合计：0元", sum());
        tick(2);
        tick(0);
        assertEquals("合计：45.0元", sum());
        // Deletes the two ticked lines, sc811 and sc813, leaving only sc812.
        click(cart.findViewById(R.id.tv_action));
        waitFor(() -> stored.size() == 1);
        settle();
        assertEquals("sc812", stored.get(0).shoppingCartId);
        assertEquals("驰远空气滤清器", text(row(list, 0), R.id.tv_name));
        tick(0);
        click(cart.findViewById(R.id.tv_action));
        // Deleting the last line empties the stored cart.
        waitFor(() -> stored.isEmpty());

        // the empty cart's button goes to the home tab
        ViewPager pager = main.findViewById(R.id.viewpager_main);
        // The empty cart shows a row holding tv_index; wait until it is bound.
        waitFor(() -> row(list, 0).findViewById(R.id.tv_index) != null);
        click(row(list, 0).findViewById(R.id.tv_index));
        // The button switches the main pager to page 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
