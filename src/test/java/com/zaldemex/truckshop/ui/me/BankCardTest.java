/*
 * Covers the bank-card screens. While the user is uncertified, the add button shows a dialog that
 * leads to identity verification. Once the user is marked certified, the button opens the add form
 * and then the SMS-code bind screen, and their results are passed back up to the list by hand. The
 * list then shows the card and unbinds it after a fresh code. A second test taps unbind on a row
 * while a pull refresh is running and expects the list to still hold the card.
 */
package com.zaldemex.truckshop.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.stub.server.Model;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zaldemex.truckshop.ui.index.OrderSubmitTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity first, then a card is added with its SMS code, listed and unbound. */
public class BankCardTest extends JobTest {
    static final String PHONE = "13700000907";
    /**
     * The card's reserved phone differs from the sign-in phone; the bind and unbind codes are read
     * for this number.
     */
    static final String CARD_PHONE = "13700000917";

    @Test
    public void addsListsAndUnbindsCard() {
        signIn(PHONE);
        Model.User u = server.state().users().get(PHONE);
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        click(cards.findViewById(R.id.tv_add));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog's validate button starts IdentityActivity and nothing else.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_validate));
        assertEquals(IdentityActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());

        // Setting the flag directly on the server's user object skips the identity flow.
        u.certified = true;
        click(cards.findViewById(R.id.tv_add));
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity can take it.
        waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null);
        Intent addIntent = shadowOf(cards).getNextStartedActivity();
        assertEquals(BankCardAddActivity.class.getName(), addIntent.getComponent().getClassName());
        BankCardAddActivity add = Robolectric.buildActivity(BankCardAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.et_bankno)).setText("6222020000000907");
        // With only the card number filled, the form refuses by toast before any request.
        click(add.findViewById(R.id.tv_ensure));
        assertEquals("银行账号以及预留手机号均不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText(CARD_PHONE);
        click(add.findViewById(R.id.tv_ensure));
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(add).getNextStartedActivity();
        BankCardBindActivity bind = Robolectric.buildActivity(BankCardBindActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.et_vertifer)).setText(server.lastCode(CARD_PHONE));
        click(bind.findViewById(R.id.tv_ensure));
        waitFor(bind::isFinishing);
        assertEquals(1, u.cards.size());
        // Results are chained by hand: the bind result reaches the add form, which finishes, and
        // the add form's result then reaches the list, which is awaited to show the card.
        shadowOf(add).receiveResult(bindIntent, shadowOf(bind).getResultCode(), null);
        assertTrue(add.isFinishing());
        shadowOf(cards).receiveResult(addIntent, shadowOf(add).getResultCode(), null);

        RecyclerView list = cards.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中国工商银行", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The earlier code is kept so the wait below can tell when the unbind dialog has had a new
        // one sent.
        String before = server.lastCode(CARD_PHONE);
        click(row(list, 0).findViewById(R.id.tv_unbind));
        Dialog code = ShadowDialog.getLatestDialog();
        waitFor(() -> !before.equals(server.lastCode(CARD_PHONE)));
        click(code.findViewById(R.id.tv_unbind));
        // Unbinding with an empty code field is refused by toast.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_vertifer)).setText(server.lastCode(CARD_PHONE));
        click(code.findViewById(R.id.tv_unbind));
        // Both the server's card list and the adapter must be empty.
        waitFor(() -> u.cards.isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void rowTappedWhileRefreshingIsGone() {
        signIn("13700000927");
        Model.BankCard card = new Model.BankCard();
        card.bankId = "bk927";
        card.bankName = "中国工商银行";
        card.bankAccount = "6222020000000927";
        card.bankMobile = CARD_PHONE;
        server.state().users().get("13700000927").cards.add(card);
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View unbind = row(list, 0).findViewById(R.id.tv_unbind);
        // Drains pending main-looper work so that only tasks queued by the refresh remain.
        shadowOf(Looper.getMainLooper()).idle();
        cards.refreshLayout.autoRefresh();
        // Runs the refresh alone: its reply cannot arrive before the tap.
        shadowOf(Looper.getMainLooper()).runOneTask();
        unbind.performClick();
        // The test expects the list to still hold its one card after the tap on the view taken
        // before the refresh.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
