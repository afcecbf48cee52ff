/*
 * Drives the registration form through its checks in order, then the four-level area sheet and the
 * SMS code, and finally checks the user record the server stored. Each row of the steps table
 * pairs the toast expected after a submit with the value typed beforehand into fields[i]. Field 0
 * means nothing is typed before the first submit. Each submit shows the next missing-field
 * message, so the row order must follow the order of the form's own checks.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.AreaBean;
import com.zaldemex.truckshop.stub.server.Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Register with the form checks, the area sheet and the SMS code. */
public class RegisterTest extends JobTest {
    private static final String PHONE = "13800000741";

    @Test
    public void formChecksAreaSheetAndRegister() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View submit = reg.findViewById(R.id.tv_register);
        // Row 1, for example, types the phone into et_phone and then expects the verification-code
        // prompt, because the phone is no longer missing.
        String[][] steps = {{"请输入手机号", null}, {"请输入验证码", PHONE}, {"请输入邀请码", "123456"},
                {"请输入姓名", "INV01"}, {"请选择地区", "张三"}};
        int[] fields = {0, R.id.et_phone, R.id.et_vertifer, R.id.et_invitecode, R.id.et_name};
        for (int i = 0; i < steps.length; i++) {
            // Row 0 types nothing, so the first submit reports the empty phone field.
            if (fields[i] != 0) {
                ((EditText) reg.findViewById(fields[i])).setText(steps[i][1]);
            }
            click(submit);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
        }

        // Opens the area sheet, which lists one level at a time.
        click(reg.findViewById(R.id.et_address));
        String[] walk = {"广东省", "广州市", "天河区", "石牌街道"};
        for (String name : walk) {
            // Each tap reloads the sheet with the next level, so wait until the first item carries
            // the expected name before tapping it.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && name.equals(firstArea(reg)));
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.reclerView);
            // A RecyclerView creates no child views until it is measured and laid out, so
            // getChildAt(0) would be null without these two calls.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            click(list.getChildAt(0).findViewById(R.id.layout_container));
        }
        // Picking the fourth level closes the sheet and writes the four names, joined with no
        // separator, into the address field.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("广东省广州市天河区石牌街道", ((TextView) reg.findViewById(R.id.et_address)).getText().toString());
        click(submit);
        // With the area filled in, the only field still missing is the street detail.
        assertEquals("请输入具体地址", ShadowToast.getTextOfLatestToast());

        TextView send = reg.findViewById(R.id.tv_vertifer);
        click(send);
        // The countdown label shows the code was sent; the code the server recorded for this phone
        // is typed next.
        waitFor(() -> send.getText().toString().startsWith("重新获取("));
        ((EditText) reg.findViewById(R.id.et_vertifer)).setText(server.lastCode(PHONE));
        ((EditText) reg.findViewById(R.id.et_detail)).setText("天河路1号");
        click(submit);
        // The activity finishes only after the server accepts the registration.
        waitFor(reg::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        Model.User user = server.state().users().get(PHONE);
        assertEquals("张三", user.username);
        // The stored area code belongs to the last level picked, the street.
        assertEquals("440106001", user.areaCode);
        assertEquals("天河路1号", user.address);
        assertEquals("INV01", user.invitationCode);
        assertNotNull(server.signIn(PHONE));
    }

    /**
     * Returns null while the latest dialog has no list or an empty one, so the wait keeps polling
     * instead of throwing; callers check that a dialog exists first.
     */
    private static String firstArea(RegisterActivity reg) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.reclerView);
        return list == null || list.getAdapter().getItemCount() == 0 ? null
                : ((com.chad.library.adapter.base.BaseQuickAdapter<AreaBean, ?>) list.getAdapter()).getItem(0).getName();
    }
}
