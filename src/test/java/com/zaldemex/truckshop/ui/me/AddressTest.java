/*
 * Runs the address flow end to end on one signed-in user. An order screen opened with no address
 * refuses to submit. Two addresses are added through the form and the cascading area sheet, and
 * one is then edited and made default. Finally one is picked back into the order. The test holds a
 * live reference to the user's address list in the server state, and checks each save by reading
 * that list after the form finishes. The static helpers fill and pickArea are package-visible.
 */
package com.zaldemex.truckshop.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.index.OrderSubmitFromBuyActivity;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zaldemex.truckshop.ui.index.BuyNowTest.buyNow;
import static com.zaldemex.truckshop.ui.index.OrderSubmitTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses added with the area picker, edited, made default, and picked for an order. */
public class AddressTest extends JobTest {
    /**
     * The phone the test signs in with; its user's address list is read straight from the server
     * state.
     */
    static final String PHONE = "13700000906";

    /**
     * Sets only the three text fields; the area comes from pickArea, and nothing is validated
     * until submit.
     */
    static void fill(Activity screen, String name, String phone, String street) {
        ((EditText) screen.findViewById(R.id.et_receiver)).setText(name);
        ((EditText) screen.findViewById(R.id.et_receivephone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_address)).setText(street);
    }

    /** Walks the area sheet down to a town, taking the given row at each level. */
    static void pickArea(Activity screen, int... rows) {
        // Tapping the area field opens the sheet as a Dialog, so the wait is for Robolectric's
        // latest dialog to exist and be showing.
        click(screen.findViewById(R.id.tv_area));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.reclerView);
        // A one-element array lets the lambda below read a value the loop updates; it holds the
        // first row's title from the previous level.
        String[] last = {""};
        for (int r : rows) {
            // Waits until the sheet has enough rows for index r and its first title differs from
            // the previous level's, which shows the next level has replaced the list; without the
            // title check the click could land on the old level. At the first level last is "", so
            // any loaded list passes.
            waitFor(() -> list.getAdapter().getItemCount() > r && !((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString().equals(last[0]));
            last[0] = ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString();
            click(row(list, r).findViewById(R.id.layout_container));
        }
        // Choosing the last level closes the sheet; if it is still open, too few levels were
        // walked.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void addsEditsAndPicksAddressForOrder() {
        signIn(PHONE);
        List<Model.Address> stored = server.state().users().get(PHONE).addresses;
        // With no address the order screen offers to add one and refuses to submit.
        OrderSubmitFromBuyActivity order = Robolectric.buildActivity(OrderSubmitFromBuyActivity.class,
                buyNow("p1", "路威机油滤清器", "1", "s1,s3", "45.0")).setup().get();
        // A visible tv_add marks the order screen's no-address state.
        waitFor(() -> order.findViewById(R.id.tv_add).isShown());
        click(order.findViewById(R.id.tv_submit));
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());

        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        click(list.findViewById(R.id.tv_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        UpdateAddressActivity first = Robolectric.buildActivity(UpdateAddressActivity.class, add).setup().get();
        // The phone has ten digits, so the first submit is refused with the phone-format toast and
        // the screen stays open.
        fill(first, "张三", "1370000090", "体育西路1号");
        // Rows 0, 0, 0, 1 take the first province, city and district and then the second town,
        // which gives the area text asserted next.
        pickArea(first, 0, 0, 0, 1);
        assertEquals("广东省广州市天河区五山街道", ((TextView) first.findViewById(R.id.tv_area)).getText().toString());
        click(first.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(first, "张三", "13700000961", "体育西路1号");
        click(first.findViewById(R.id.tv_submit));
        // Waiting for isFinishing means the save reply has been handled before the stored list is
        // read.
        waitFor(first::isFinishing);
        assertEquals(1, stored.size());
        assertEquals("440106002", stored.get(0).areaCode);
        // The first saved address is default even though the checkbox was never touched.
        assertTrue(stored.get(0).isDefault);

        // The same add intent is reused to open a fresh, empty form for the second address.
        UpdateAddressActivity second = Robolectric.buildActivity(UpdateAddressActivity.class, add).setup().get();
        fill(second, "李四", "13700000962", "市桥路2号");
        pickArea(second, 0, 0, 1, 0);
        click(second.findViewById(R.id.tv_submit));
        // This form is not awaited; the stored list reaching size 2 shows the save landed.
        waitFor(() -> stored.size() == 2);
        assertFalse(stored.get(1).isDefault);

        // Editing the second one from the list: the form is filled from the stand-in, then made default.
        AddressActivity list2 = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = list2.findViewById(R.id.recylerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // In the plain list, opened without a picking intent, a row tap starts the edit form for
        // that address.
        click(row(rows, 1));
        UpdateAddressActivity edit = Robolectric.buildActivity(UpdateAddressActivity.class, shadowOf(list2).getNextStartedActivity()).setup().get();
        // The form is filled asynchronously, so the receiver name is awaited before the area text
        // is checked.
        waitFor(() -> ((EditText) edit.findViewById(R.id.et_receiver)).getText().toString().equals("李四"));
        assertEquals("广东省广州市番禺区市桥街道", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("市桥路3号");
        click(edit.findViewById(R.id.cb_default));
        click(edit.findViewById(R.id.tv_submit));
        waitFor(edit::isFinishing);
        assertEquals("市桥路3号", stored.get(1).address);
        // Making the second address default clears the flag on the first.
        assertTrue(stored.get(1).isDefault && !stored.get(0).isDefault);
        // The saved address reaches the open order screen as its default.
        waitFor(() -> ((TextView) order.findViewById(R.id.tv_receiver)).getText().toString().startsWith("李四"));

        // Picking the first for the order returns it, and the order goes to it.
        click(order.findViewById(R.id.tv_add));
        // tv_add on the order screen now opens the address list for picking; the intent is kept so
        // the result can be delivered back against it.
        Intent pick = shadowOf(order).getNextStartedActivity();
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        RecyclerView choices = picker.findViewById(R.id.recylerView);
        waitFor(() -> choices.getAdapter().getItemCount() == 2);
        click(row(choices, 0));
        // In picking mode a row tap finishes the list at once instead of opening the edit form.
        assertTrue(picker.isFinishing());
        // Results do not flow between separately built activities, so the picker's result code and
        // intent are handed to the order screen by hand.
        shadowOf(order).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(order.findViewById(R.id.tv_submit));
        // A started next screen after submit shows the order was placed; only then is the server's
        // first order read.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(stored.get(0).addressId, server.state().orders().get(0).address.addressId);
    }
}
