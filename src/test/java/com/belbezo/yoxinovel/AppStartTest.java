/*
 * Checks the splash screen's hand-off: one second of main-looper time must start MainActivity and
 * finish the welcome activity.
 */
package com.belbezo.yoxinovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import bookserver.BookServer;
import com.belbezo.yoxinovel.ui.MainActivity;
import com.belbezo.yoxinovel.ui.welcome.WelcomeActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theSplashOpensTheMainScreen() {
        BookServer.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs every task due within one second, so any delay before the hand-off must be at most
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // If nothing was started this is null, and the next line fails the test by throwing.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
