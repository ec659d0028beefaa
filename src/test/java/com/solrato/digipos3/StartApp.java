package com.solrato.digipos3;


import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the app in its host. Launches the manifest's launcher activity on the phone of
 * Phone, with the stand-in backend running, prints the texts on screen and saves a screenshot
 * to target/start.png. Run it with the README's start command (not a test: surefire's default
 * pattern leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = Phone.setUp();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent, so changing the launcher
        // activity needs no edit here. A manifest without a launcher entry makes launch null, and
        // this line throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Settle after setup so that work queued while the activity started has run before its
        // texts are printed.
        Phone.settle();
        System.out.println("== " + launcher.getSimpleName() + " ==");
        for (String text : Phone.texts(activity)) System.out.println(text);
        View root = activity.getWindow().getDecorView();
        // The view is measured and laid out at the bitmap's own size, 720 by 1280. Change these
        // numbers and the bitmap's together, or the drawing is clipped or leaves an empty margin.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // This path is relative to the working directory, and target/ must already exist or the
        // stream cannot be opened.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
