/*
 * Checks under Robolectric that SplashScreen shows its banner, starts MainActivity2 exactly 6 s
 * later and finishes itself. It also checks that destroying the splash first cancels that launch.
 * Time moves only when the main looper is idled by hand.
 */
package com.elmemex.bts.army;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void showsBannerThenOpensMainActivity2AfterSixSeconds() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertEquals("Ad", ((TextView) splash.findViewById(R.id.ad_view)).getText().toString());
        // At 5900 ms nothing has started yet. The next 100 ms reaches 6000 ms, by which point the
        // launch must have happened.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheSplashOpensNothing() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // The splash is destroyed well before 6 s, so its delayed launch must be cancelled, and
        // nothing starts even after the full wait.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
