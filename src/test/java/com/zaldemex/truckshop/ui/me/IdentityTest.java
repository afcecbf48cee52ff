/*
 * Checks the identity form: several bad inputs are submitted in turn, each must raise the toast
 * for the first field it fails, and the user stays uncertified. A valid set then finishes the
 * screen and marks the server's user certified, with the given real name.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.widget.EditText;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.stub.server.Model;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Identity fields are checked in order, then the stand-in certifies the user. */
public class IdentityTest extends JobTest {
    static final String PHONE = "13700000908";

    /**
     * Sets all three fields before each submit, so no value carries over from the previous call.
     */
    static void submit(IdentityActivity screen, String name, String idNo, String indate) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_idno)).setText(idNo);
        ((EditText) screen.findViewById(R.id.et_indate)).setText(indate);
        click(screen.findViewById(R.id.tv_submit));
    }

    @Test
    public void refusesBlankFieldsThenCertifies() {
        signIn(PHONE);
        // A default ValidateBean is sent as the validateBean extra.
        ValidateBean unchecked = new ValidateBean();
        IdentityActivity screen = Robolectric.buildActivity(IdentityActivity.class, new Intent().putExtra("validateBean", unchecked)).setup().get();
        // Each row holds a name, id number, validity date and the expected toast; rows two and
        // four show that the value 自动识别 is refused like an empty field, and row three shows the
        // same for a single space.
        String[][] refused = {
                {"", "440106199001011234", "2030.01.01", "姓名不能为空"},
                {"自动识别", "440106199001011234", "2030.01.01", "姓名不能为空"},
                {"赵六", " ", "2030.01.01", "身份证号不能为空"},
                {"赵六", "440106199001011234", "自动识别", "有效期不能为空"}};
        for (String[] r : refused) {
            submit(screen, r[0], r[1], r[2]);
            assertEquals(r[3], ShadowToast.getTextOfLatestToast());
        }
        Model.User u = server.state().users().get(PHONE);
        assertFalse(u.certified);
        submit(screen, "赵六", "440106199001011234", "2030.01.01");
        waitFor(screen::isFinishing);
        assertTrue(u.certified);
        assertEquals("赵六", u.realName);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }
}
