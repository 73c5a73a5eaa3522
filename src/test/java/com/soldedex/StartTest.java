/*
 * Checks the launch flow through the splash screen. The package's launcher intent opens the splash
 * twice in a row, the main looper is advanced one second after each, and the activity the app
 * started next is compared by class name.
 */
package com.soldedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTest {
    /** The launcher's intent reaches the splash, which opens the guide once, then the main screen. */
    @Test
    public void splashOpensGuideOnFirstLaunchAndMainScreenAfter() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GuideActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The second launch runs in the same test, so the state left by the first run is what
        // makes the splash pick the main screen instead of the guide.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NavigateActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
