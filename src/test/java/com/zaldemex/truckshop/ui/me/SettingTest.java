/*
 * Robolectric test of the settings screen, run with MainActivity also open. It checks the update
 * button against the version the local test server reports, the title of each document page, and
 * sign-out. Sign-out must finish both activities, open login and leave an empty token. The @After
 * method sets the server's version back so later tests see the app as up to date.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.LoginActivity;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.PrivvacyWebActivity;
import com.zaldemex.truckshop.utils.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings check for update, open the two pages and sign out. */
public class SettingTest extends JobTest {
    private static final String PHONE = "13800000771";

    @After
    public void upToDate() {
        // Runs after each test, even a failed one, so a newer version set during the test does not
        // carry over.
        server.setVersion(1, "1.0", 1, 1);
    }

    @Test
    public void updatePagesAndSignOut() {
        signIn(PHONE);
        // MainActivity is started first so that sign-out can be seen finishing it as well as the
        // settings screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(setting.findViewById(R.id.tv_update));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        server.setVersion(3, "3.0", 0, 2);
        click(setting.findViewById(R.id.tv_update));
        // The version check runs asynchronously, so the test waits for the started activity before
        // reading its extras.
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent update = shadowOf(setting).getNextStartedActivity();
        assertEquals(CheckUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("2", update.getStringExtra("isForce"));
        assertEquals("3.0", update.getStringExtra("newVersion"));

        click(setting.findViewById(R.id.tv_xieyi));
        assertEquals("用户服务协议", pageTitle(shadowOf(setting).getNextStartedActivity()));
        click(setting.findViewById(R.id.tv_yinsi));
        assertEquals("隐私政策", pageTitle(shadowOf(setting).getNextStartedActivity()));

        click(setting.findViewById(R.id.tv_signout));
        waitFor(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SPHelper.getInstance().getString(Constant.TOKEN_KEY));
    }

    /**
     * Starts the web page from the intent and reads the title bar's second child as its title.
     * Fails first if the intent targets any other activity.
     */
    private static String pageTitle(Intent intent) {
        assertEquals(PrivvacyWebActivity.class.getName(), intent.getComponent().getClassName());
        PrivvacyWebActivity web = Robolectric.buildActivity(PrivvacyWebActivity.class, intent).setup().get();
        return ((TextView) ((ViewGroup) web.findViewById(R.id.titlebar)).getChildAt(1)).getText().toString();
    }
}
