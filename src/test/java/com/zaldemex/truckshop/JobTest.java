package com.zaldemex.truckshop;

import android.os.Looper;
import android.view.View;

import com.zaldemex.truckshop.stub.server.ShopServer;
import com.zaldemex.truckshop.utils.SPHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the shop server stand-in runs in-process on a free port of this machine and
 * the app's server setting points at it; waitFor lets requests finish and their replies reach the
 * main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static ShopServer server;

    @Before
    public void startServer() {
        // Started on the first test only; later tests in the same run share this server and the
        // users on it.
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = ShopServer.start(0);
            // Set before any screen in a test is built, so requests go to this server.
            System.setProperty("truckshop.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** Signs the phone's user in on the stand-in and stores the token as the login screen does. */
    protected static String signIn(String phone) {
        // Stored under the same key the app reads, so the app acts as signed in.
        String token = server.signIn(phone);
        SPHelper.getInstance().putString(Constant.TOKEN_KEY, token);
        return token;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        // A ten-second limit; on timeout the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs what is queued on the main thread, where replies are delivered; the sleep
                // gives background requests time to finish.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test, with that exception as the
            // cause.
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /**
     * ButterKnife's click handlers re-enable clicks by a post to the main looper; Robolectric drops
     * what is still queued when a test ends, which would leave every later click ignored.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The target is null because the field is static; one flag is shared by all ButterKnife
        // click handlers.
        enabled.setBoolean(null, true);
    }

    /** Clicks the view as a user does and runs what the click posted (so the next click counts). */
    protected static void click(View view) {
        view.performClick();
        // Without this idle, the click handler's re-enable stays queued and the next click is
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
