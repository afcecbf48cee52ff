/*
 * Logs in by SMS code against ShopServer. A phone number that is too short is refused on the
 * screen and no code is issued. A valid number gets a code and turns the send button into a
 * countdown that ignores clicks. A wrong code is refused with a toast, and the issued code
 * finishes the screen, opens MainActivity and stores a 32-digit hex token.
 */
package com.zaldemex.truckshop.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.utils.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code. */
public class LoginTest extends JobTest {
    private static final String PHONE = "13800000711";

    @Test
    public void codeFromServerLogsIn() {
        // Registers the phone on the server; the consent flag set next keeps the consent dialog
        // off the screen.
        server.signIn(PHONE);
        SPHelper.getInstance().putString(Constant.ISFIRST_AGREE, "11");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_vertifer);
        TextView send = login.findViewById(R.id.tv_vertifer);
        // The last code issued before any send, kept to prove that the refused number issued none.
        String before = server.lastCode(PHONE);

        phone.setText("1380000071");
        click(send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.lastCode(PHONE));

        phone.setText(PHONE);
        click(send);
        // Text such as '59S' shows the countdown is running, and while it runs performClick
        // returns false.
        waitFor(() -> send.getText().toString().matches("[0-9]+S"));
        String issued = server.lastCode(PHONE);
        assertFalse(issued.equals(before));
        assertFalse(send.performClick());

        // Picks a code that is sure to differ from the issued one.
        code.setText(issued.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        code.setText(issued);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPHelper.getInstance().getString(Constant.TOKEN_KEY).matches("[0-9a-f]{32}"));
    }
}
