/*
 * Drives the app for run.seconds of real time, six by default. Each pass advances the main looper
 * 50 ms and sleeps 50 ms so other threads can answer. It then takes at most one queued activity
 * start and one queued service start from the application and builds each by class name. The
 * backend is created first so the launch screen can reach it.
 */
package com.cn.melritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.Backend;

/**
 * Starts the app on Robolectric against the backend stand-in: mvn test -Dtest=RunApp [-Drun.seconds=6].
 * Plays the system's part by launching each activity and service the app starts, prints each screen
 * shown with its visible texts and writes target/run-app.png of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Backend backend = Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity shown = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            Screens.print(shown);
            long end = System.currentTimeMillis() + Long.getLong("run.seconds", 6) * 1000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                // Only one start is taken per pass, so a burst of starts drains over several
                // passes, and the newest built activity is the one printed and drawn at the end.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    shown = Robolectric.buildActivity(type, next).setup().get();
                    Screens.print(shown);
                }
                Intent service = shadowOf(app).getNextStartedService();
                if (service != null) {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                    // The service is created and given one start command with start id 1.
                    Robolectric.buildService(type, service).create().startCommand(0, 1);
                    System.out.println("== service " + type.getSimpleName());
                }
            }
            Screens.print(shown);
            File png = new File("target/run-app.png");
            // The decor view is drawn at the size its last layout gave it.
            Screens.render(shown.getWindow().getDecorView(), png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            // In finally, so the backend is stopped even when the run throws.
            backend.stop();
        }
    }
}
