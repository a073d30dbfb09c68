/*
 * Checks the splash screen's timing: nothing opens at 6900 ms, and at 7000 ms MainActivity has
 * been started and the splash is finishing. A second test destroys the splash before the delay and
 * checks that nothing is started afterwards.
 */
package com.IxneDor.surahmaryamwithmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.IxneDor.surahmaryamwithmp3.activities.Splash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void afterItsDelayOpensTheMainScreenAndFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Just under the delay, no activity has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 100 ms more reaches 7000 ms, when the main screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                splash.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheWaitOpensNothing() {
        // The activity is destroyed before the delay runs out, so the pending start must not
        // happen.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
