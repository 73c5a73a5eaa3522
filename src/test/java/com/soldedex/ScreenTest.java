package com.soldedex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.soldedex.server.StubServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests of the main screen and the app-wide jobs: the screens a test opens are closed after it, so
 * none of them lingers as a receiver of connectivity, EventBus or timer work in later tests.
 */
abstract class ScreenTest extends AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.close();
        }
    }

    protected static StubServer stub() {
        return StubServer.get();
    }

    /** Runs the main looper for this long, letting answers arrive meanwhile. */
    protected static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The showing dialog that holds the given view, waited for. */
    protected static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static void assertNoDialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue("unexpected dialog", !d.isShowing() || d.findViewById(viewId) == null);
        }
    }
}
