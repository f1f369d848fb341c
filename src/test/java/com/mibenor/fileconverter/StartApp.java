package com.mibenor.fileconverter;

import android.app.Activity;

import com.mibenor.fileconverter.activity.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Starts the server replacement and
 * launches the app from its launcher intent (with the settings extras that point at the server)
 * under Robolectric, runs it to the main screen, prints that screen's texts and writes
 * target/screenshots/start.png. Not part of the test run (the name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ServerReplacement server = new ServerReplacement()) {
            run(server);
        }
    }

    private void run(ServerReplacement server) throws Exception {
        Launcher launcher = new Launcher();
        launcher.start(Launcher.launcherIntent().putExtras(server.settingsExtras()));
        Activity screen = launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
        Launcher.idle(Duration.ofSeconds(2));
        System.out.println("SCREEN: " + screen.getClass().getSimpleName());
        for (String text : Launcher.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  TEXT: " + text);
        }
        System.out.println("PNG: " + Launcher.screenshot(screen, new File("target/screenshots/start.png")));
    }
}
