/*
 * Drives the privacy consent on LoginActivity and on PrivacyPolicyTipActivity. The consent dialog
 * appears after a delay, and its two links and the login screen's two links open
 * PrivvacyWebActivity with an index, a title and a url. Agreeing stores the consent flag, and
 * disagreeing finishes the screen. clickSpan taps a link inside the consent text, and assertPage
 * checks the started intent and then builds the web screen from it to check its title and loaded
 * url.
 */
package com.zaldemex.truckshop.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.utils.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy consent on the login screen and as a screen of its own. */
public class ConsentTest extends JobTest {

    @Test
    public void loginAsksOnceAgreeStoresAndLinksOpenPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing shows right after setup; the dialog comes up only after 600 ms of delayed
        // main-looper work has run.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // Offsets 130 and 137 lie inside the two linked spans of the consent text; the url endings
        // are compared as given.
        assertPage(clickSpan(login, content, 130), 1, "隐私政策", "66330872058071744512");
        assertPage(clickSpan(login, content, 137), 2, "用户服务协议", "66330852223862439936");
        click(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());
        // Agreeing stores the consent flag, which the next login screen reads.
        assertEquals("11", SPHelper.getInstance().getString(Constant.ISFIRST_AGREE));
        click(login.findViewById(R.id.tv_yinsi));
        assertPage(shadowOf(login).getNextStartedActivity(), 1, "隐私政策", "66330872058071744512");
        click(login.findViewById(R.id.tv_fuwu));
        assertPage(shadowOf(login).getNextStartedActivity(), 2, "用户服务协议", "66330852223862439936");

        // After agreement a new login screen must not ask again, so after a second of looper time
        // only one dialog has ever been shown.
        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        assertTrue(login.isFinishing());
        // Disagreeing leaves the consent flag unset.
        assertEquals("", SPHelper.getInstance().getString(Constant.ISFIRST_AGREE));
    }

    @Test
    public void tipScreenLinksAgreeAndDisagree() {
        PrivacyPolicyTipActivity tip = Robolectric.buildActivity(PrivacyPolicyTipActivity.class).setup().get();
        TextView content = tip.findViewById(R.id.tv_content);
        assertPage(clickSpan(tip, content, 130), 1, "隐私政策", "66330872058071744512");
        assertPage(clickSpan(tip, content, 137), 2, "用户服务协议", "66330852223862439936");
        click(tip.findViewById(R.id.tv_agree));
        assertTrue(tip.isFinishing());
        assertEquals("11", SPHelper.getInstance().getString(Constant.ISFIRST_AGREE));

        // The login screen is opened first and the tip screen over it; disagreeing on the tip must
        // finish both.
        LoginActivity below = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PrivacyPolicyTipActivity tip2 = Robolectric.buildActivity(PrivacyPolicyTipActivity.class).setup().get();
        click(tip2.findViewById(R.id.tv_disagree));
        assertTrue(tip2.isFinishing());
        assertTrue(below.isFinishing());
    }

    /** Taps the link at the character offset and returns the activity it started. */
    private static Intent clickSpan(Activity from, TextView content, int at) {
        Spanned text = (Spanned) content.getText();
        // Takes the first clickable span covering the character at that offset; an offset outside
        // every link fails here with an index error.
        ClickableSpan span = text.getSpans(at, at + 1, ClickableSpan.class)[0];
        String linked = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
        span.onClick(content);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The link's own text must name the page that the intent opens, so links pointing to the
        // wrong page fail here.
        assertEquals(intent.getIntExtra("index", 0) == 1 ? "《隐私政策》" : "《用户服务协议》", linked);
        return intent;
    }

    private static void assertPage(Intent intent, int index, String title, String urlEnd) {
        assertEquals(PrivvacyWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(index, intent.getIntExtra("index", 0));
        assertTrue(intent.getStringExtra("url").endsWith(urlEnd));
        PrivvacyWebActivity web = Robolectric.buildActivity(PrivvacyWebActivity.class, intent).setup().get();
        // Child 1 of TitleBar is the title, since the back arrow is added first.
        TextView titleTv = (TextView) ((ViewGroup) web.findViewById(R.id.titlebar)).getChildAt(1);
        assertEquals(title, titleTv.getText().toString());
        // The web view must have loaded the intent's url, checked by its ending.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith(urlEnd));
    }
}
