/*
 * Checks the suggestion screen: text of only spaces is refused with a toast, leaves the screen
 * open and stores nothing in the user's advice list. Real text is stored as the first advice
 * entry, thanked by toast, and closes the screen.
 */
package com.zaldemex.truckshop.ui.me;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback refuses empty text, otherwise stores it on the stand-in, thanks and closes. */
public class FeedbackTest extends JobTest {

    @Test
    public void emptyRefusedTextStoredThankedAndClosed() {
        String phone = "13600004001";
        signIn(phone);
        SuggestionActivity a = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // Three spaces are refused just like empty text.
        a.contentEt.setText("   ");
        click(a.findViewById(R.id.tv_upload));
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(server.state().users().get(phone).advice.isEmpty());

        a.contentEt.setText("希望增加发票功能");
        click(a.findViewById(R.id.tv_upload));
        waitFor(a::isFinishing);
        assertEquals("感谢您的宝贵意见。", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加发票功能", server.state().users().get(phone).advice.get(0));
    }
}
