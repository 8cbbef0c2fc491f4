package com.ralrotia.drifter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-in server, then the app from its launcher, writes
 * target/screen.png of the screen it reaches and prints that screen's texts. With -Ddrifter.open=URI the
 * URI is then opened as from outside the app.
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
        String uri = System.getProperty("drifter.open");
        if (uri != null) {
            // As a push click or another app does: a VIEW intent that the manifest's filters resolve
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(activity.getPackageName());
            view.setClassName(activity, activity.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
            activity = AppRunner.follow(view);
        }
        AppRunner.screenshot(activity, "target/screen.png");
        System.out.println("Screen: " + activity.getClass().getName() + " -> target/screen.png");
        for (String text : AppRunner.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
