/*
 * Tests PayOrderActivity against the test server. unpaidOrder seeds an order at the head of the
 * server's list, and open builds the screen with its id, number and a fixed price, then waits for
 * the pay list. tap clicks a pay row, and next waits for and consumes the started activity's class
 * name. The first test covers the Alipay web page, the WeChat return prompt and a bank card paid
 * with an SMS code. The second checks that the pay status set through setPayStatus picks the
 * result screen, and that adding a card first asks for identity.
 */
package com.zaldemex.truckshop.ui.index;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;
import com.zaldemex.truckshop.ui.me.IdentityActivity;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zaldemex.truckshop.ui.index.OrderSubmitTest.address;
import static com.zaldemex.truckshop.ui.index.OrderSubmitTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay list, WeChat, Alipay, card quick pay and the screen each pay status leads to. */
public class PayOrderTest extends JobTest {
    static final String PHONE = "13700000903";
    /**
     * The saved card's reserved mobile, which the SMS code goes to; it differs from the sign-in
     * number, so lastCode(CARD_PHONE) reads the card's code only.
     */
    static final String CARD_PHONE = "13700000913";

    /** An unpaid order of the user on the stand-in, as order submission leaves it. */
    static Model.Order unpaidOrder(String phone, String orderId, double amount) {
        Model.Order o = new Model.Order();
        o.orderId = orderId;
        o.orderNo = "TS" + orderId;
        o.phone = phone;
        // Status 1 is the unpaid state order submission leaves; both amounts equal the given
        // amount, with no discount applied.
        o.orderStatus = 1;
        o.createTime = System.currentTimeMillis();
        o.orderAmount = amount;
        o.totalAmount = amount;
        o.address = address("a-" + orderId, "王五", true);
        // Inserted at index 0 under the state's lock, so the newest order is first in the server's
        // list.
        synchronized (server.state()) {
            server.state().orders().add(0, o);
        }
        return o;
    }

    static ActivityController<PayOrderActivity> open(String orderId) {
        ActivityController<PayOrderActivity> c = Robolectric.buildActivity(PayOrderActivity.class, new Intent()
                .putExtra("orderId", orderId).putExtra("orderNo", "TS" + orderId).putExtra("orderPrice", "88.0")).setup();
        // With a saved card the list has five entries, the card at index 3 and the add-card entry
        // last, so four is the least any call here waits for.
        waitFor(() -> c.get().payBeans.size() >= 4);
        return c;
    }

    static void tap(PayOrderActivity screen, int position) {
        click(row(screen.findViewById(R.id.reclerView), position));
    }

    static String next(PayOrderActivity screen) {
        // Peeks first so the wait does not consume the intent, then takes it, so each call sees
        // the next started activity only once.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void paysByWechatAlipayAndCard() {
        signIn(PHONE);
        synchronized (server.state()) {
            Model.BankCard card = new Model.BankCard();
            card.bankId = "bk-903";
            card.bankName = "中国工商银行";
            card.bankAccount = "6222020000000903";
            card.bankMobile = CARD_PHONE;
            // Card type 1 is the kind this test expects the list to show as a quick-pay row at
            // index 3.
            card.type = 1;
            server.state().users().get(PHONE).cards.add(card);
        }
        Model.Order order = unpaidOrder(PHONE, "o-903", 88);
        ActivityController<PayOrderActivity> c = open(order.orderId);
        PayOrderActivity screen = c.get();
        assertEquals(5, screen.payBeans.size());
        assertEquals("中国工商银行", screen.payBeans.get(3).getName());
        assertEquals("添加银行卡", screen.payBeans.get(4).getName());
        assertEquals("订单编号TSo-903", ((TextView) screen.findViewById(R.id.tv_orderno)).getText().toString());

        // Alipay loads the stand-in's pay address in the web view.
        tap(screen, 1);
        // Selecting a row sets its isSelect to 1 and clears the default choice at index 0.
        assertEquals(1, screen.payBeans.get(1).getIsSelect());
        assertEquals(0, screen.payBeans.get(0).getIsSelect());
        click(screen.findViewById(R.id.tv_pay));
        // The URL is loaded after the pay request answers, so the test waits for any URL before
        // checking its path and query.
        waitFor(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().endsWith("/pay/alipay?orderId=o-903"));

        // WeChat: no WeChat app opens; on return the screen asks whether the order was paid.
        tap(screen, 0);
        click(screen.findViewById(R.id.tv_pay));
        // pause().resume() plays leaving the app and coming back, after which the prompt is the
        // latest dialog.
        c.pause().resume();
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.tv_paied));
        // No pay status was set for o-903 at this point, and the screen goes to OrderFailActivity
        // and finishes.
        assertEquals(OrderFailActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());

        // A card: the code dialog refuses an empty code, then pays; the status the stand-in reports picks the screen.
        server.setPayStatus(order.orderId, 1);
        PayOrderActivity again = open(order.orderId).get();
        // Index 3 is the saved card; paying with it opens the SMS code dialog instead of leaving
        // the screen.
        tap(again, 3);
        click(again.findViewById(R.id.tv_pay));
        Dialog code = ShadowDialog.getLatestDialog();
        // Opening the dialog sends the code; waiting for it ensures there is a code to type before
        // the empty-code check.
        waitFor(() -> server.lastCode(CARD_PHONE) != null);
        click(code.findViewById(R.id.tv_pay));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_vertifer)).setText(server.lastCode(CARD_PHONE));
        click(code.findViewById(R.id.tv_pay));
        assertEquals(OrderSuccessActivity.class.getName(), next(again));
    }

    @Test
    public void payStatusPicksResultScreenAndAddCardChecksIdentity() {
        signIn(PHONE);
        Model.Order order = unpaidOrder(PHONE, "o-903b", 50);
        // Status 2 makes the paid-prompt answer lead to the confirming screen.
        server.setPayStatus(order.orderId, 2);
        ActivityController<PayOrderActivity> c = open(order.orderId);
        PayOrderActivity screen = c.get();
        click(screen.findViewById(R.id.tv_pay));
        c.pause().resume();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_paied));
        assertEquals(OrderConfirmingActivity.class.getName(), next(screen));

        PayOrderActivity other = open(order.orderId).get();
        // The last entry is always the add-card entry, whatever the number of saved cards.
        tap(other, other.payBeans.size() - 1);
        // The identity dialog appears only after a check that completes later, hence the wait for
        // tv_validate.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_validate) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_validate));
        Intent identity = shadowOf(other).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), identity.getComponent().getClassName());
        assertTrue(identity.hasExtra("validateBean"));

        // back from adding a card the list reloads showing WeChat, and the choice follows it
        tap(other, 1);
        // Calls the result handler directly with the add-card request code and RESULT_OK, as the
        // card screen would on success, which makes the list reload.
        other.onActivityResult(other.CODE_BANKCARDADD, PayOrderActivity.RESULT_OK, null);
        waitFor(() -> other.payBeans.get(1).getIsSelect() == 0);
        assertEquals("1", other.payType);
    }
}
