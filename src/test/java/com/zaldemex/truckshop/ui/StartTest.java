/*
 * Builds the guide screen under Robolectric, taps its skip control, and checks that the login
 * screen is launched and the guide finishes. It runs without the shared test base, so it involves
 * no sign-in and no server.
 */
package com.zaldemex.truckshop.ui;

import android.content.Intent;

import com.zaldemex.truckshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's guide leads to the login screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void skipOpensLoginAndClosesGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // performClick runs the listener at once, so the launch and the finishing state can be
        // read straight away.
        guide.findViewById(R.id.tv_guide_skip).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
