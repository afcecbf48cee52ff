/*
 * Signs a user in, opens the main screen's Me tab and checks that it shows a name built from the
 * phone number, then taps each entry and checks which activity it launches. The open helper clicks
 * a view, takes the next recorded launch and checks its target class, so each call uses up exactly
 * one launch. Clicks and reads must therefore stay paired one to one. The contact and identity
 * taps are waited on rather than read at once, because their launches are recorded later.
 */
package com.zaldemex.truckshop.ui;

import android.content.Intent;
import android.widget.TextView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.me.AddressActivity;
import com.zaldemex.truckshop.ui.me.BankCardActivity;
import com.zaldemex.truckshop.ui.me.IdentityActivity;
import com.zaldemex.truckshop.ui.me.MyCouponActivity;
import com.zaldemex.truckshop.ui.me.OrderActivity;
import com.zaldemex.truckshop.ui.me.SettingActivity;
import com.zaldemex.truckshop.ui.me.SuggestionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab shows the user and opens its entries. */
public class MeTest extends JobTest {
    /**
     * The name expected on the tab ends in this number's last four digits, 0761.
     */
    private static final String PHONE = "13800000761";

    @Test
    public void showsNameDialsServiceAndOpensEntries() {
        signIn(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_mine));
        // The name view is filled after the tab opens, so wait until it exists and carries the
        // expected text.
        waitFor(() -> main.findViewById(R.id.tv_name) != null
                && "用户0761".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        // Drops the launches recorded so far, so the next read returns the dial intent and not an
        // earlier start.
        shadowOf(main).clearNextStartedActivities();

        click(main.findViewById(R.id.tv_contact));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getData().toString());

        // The array index is the expected orderType extra: tv_order_all must send 0 and tv_order_4
        // must send 4.
        int[] orderTabs = {R.id.tv_order_all, R.id.tv_order_1, R.id.tv_order_2, R.id.tv_order_3, R.id.tv_order_4};
        for (int type = 0; type < orderTabs.length; type++) {
            assertEquals(type, open(main, orderTabs[type], OrderActivity.class).getIntExtra("orderType", -1));
        }
        // The default passed is true, so this fails both when isSelect is true and when the extra
        // is absent.
        assertFalse(open(main, R.id.tv_address, AddressActivity.class).getBooleanExtra("isSelect", true));
        open(main, R.id.tv_coupon, MyCouponActivity.class);
        open(main, R.id.tv_mycard, BankCardActivity.class);
        open(main, R.id.tv_advice, SuggestionActivity.class);
        open(main, R.id.tv_setting, SettingActivity.class);
        click(main.findViewById(R.id.tv_identity));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(IdentityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Expects the click to start an activity at once; if nothing was recorded,
     * getNextStartedActivity gives null and getComponent throws.
     */
    private static Intent open(MainActivity main, int id, Class<?> screen) {
        click(main.findViewById(id));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
