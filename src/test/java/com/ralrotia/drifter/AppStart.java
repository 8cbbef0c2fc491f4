package com.ralrotia.drifter;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-in server, then the app from its launcher, writes
 * target/screen.png of the screen it reaches and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void start() throws Exception {
        Activity activity = AppRunner.launch();
        AppRunner.screenshot(activity, "target/screen.png");
        System.out.println("Screen: " + activity.getClass().getName() + " -> target/screen.png");
        for (String text : AppRunner.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
