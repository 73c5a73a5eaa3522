package com.soldedex.host;

// Stand-in for the Android device that starts the app: under Robolectric it starts the server
// stand-in, launches the manifest's launcher activity the way the launcher does, runs the main
// looper, follows each activity that the app starts, and saves a picture of each screen shown in
// target/screens. The app's data (its SharedPreferences) is kept in target/app-data between runs.
// Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.soldedex.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {
    private static final Path DATA = Paths.get("target", "app-data");
    private static final Path SCREENS = Paths.get("target", "screens");

    /** The server is up before Robolectric creates the Application, which sends requests. */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(Paths.get("target", "server.p12"));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        restorePreferences(app);
        Files.createDirectories(SCREENS);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = launch(app, intent);
        int screen = 1;
        save(shown.get(), screen);
        // Each activity that the app starts is shown in turn, until none is started for a while.
        for (int step = 0; step < 10; step++) {
            Intent next = run(app, Duration.ofSeconds(8));
            if (next == null) {
                break;
            }
            shown = launch(app, next);
            run(app, Duration.ofSeconds(3), true);
            save(shown.get(), ++screen);
        }
        savePreferences(app);
    }

    /** Runs the main looper for up to the given time; returns the next activity the app starts. */
    static Intent run(Application app, Duration time) throws InterruptedException {
        return run(app, time, false);
    }

    private static Intent run(Application app, Duration time, boolean wholeTime)
            throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            // Delayed posts (the splash's one second) run as the looper's clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && !wholeTime) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> launch(Application app, Intent intent)
            throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void save(Activity activity, int screen) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = SCREENS.resolve(String.format("%02d-%s.png", screen,
                activity.getClass().getSimpleName())).toFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screen + ": " + activity.getClass().getName() + " -> " + file);
    }

    /** Puts the preferences of an earlier run back, through the app's own preference files. */
    private static void restorePreferences(Application app) throws IOException {
        if (!Files.isDirectory(DATA)) {
            return;
        }
        Path prefs = app.getDataDir().toPath().resolve("shared_prefs");
        Files.createDirectories(prefs);
        try (var files = Files.list(DATA)) {
            for (Path saved : (Iterable<Path>) files::iterator) {
                String name = saved.getFileName().toString().replace(".xml", "");
                Files.copy(saved, prefs.resolve("restore_" + name + ".xml"),
                        StandardCopyOption.REPLACE_EXISTING);
                SharedPreferences from = app.getSharedPreferences("restore_" + name, Context.MODE_PRIVATE);
                SharedPreferences.Editor to = app.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
                for (Map.Entry<String, ?> entry : from.getAll().entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Boolean) to.putBoolean(entry.getKey(), (Boolean) value);
                    else if (value instanceof Integer) to.putInt(entry.getKey(), (Integer) value);
                    else if (value instanceof Long) to.putLong(entry.getKey(), (Long) value);
                    else if (value instanceof Float) to.putFloat(entry.getKey(), (Float) value);
                    else if (value instanceof Set) to.putStringSet(entry.getKey(), (Set<String>) value);
                    else to.putString(entry.getKey(), String.valueOf(value));
                }
                to.commit();
            }
        }
    }

    private static void savePreferences(Application app) throws IOException {
        Path prefs = app.getDataDir().toPath().resolve("shared_prefs");
        Files.createDirectories(DATA);
        if (!Files.isDirectory(prefs)) {
            return;
        }
        try (var files = Files.list(prefs)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.getFileName().toString().startsWith("restore_")) {
                    Files.copy(file, DATA.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
