/*
 * Walks the app one screen at a time. Each intent becomes a fully set-up activity, and the main
 * looper is then advanced in 50 ms steps while the app is polled for the next started activity.
 * The screen is drawn to a PNG before the walk moves on. Only started intents that name a
 * component are followed; others are printed and skipped.
 */
package com.obronix.livechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obronix.livechat.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its host (README: the start command): launches SplashActivity,
 * runs the main looper in real time, creates each activity the app starts, writes a picture of
 * each screen to target/screens and stops when no new screen opens for 8 seconds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        File dir = new File("target/screens");
        dir.mkdirs();
        int screens = 0;
        while (intent != null) {
            // setup() takes the activity through create, start, resume and visible; asSubclass
            // throws ClassCastException if the named class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen " + (++screens) + ": " + activity.getClass().getName());
            // Cleared so the walk ends unless the polling below picks up a new in-app intent.
            intent = null;
            // 8000 / 50 gives at most 160 polls, each sleeping 50 ms of real time and advancing
            // the looper by the same 50 ms.
            for (long idle = 0; intent == null && idle < 8000; idle += 50) {
                Thread.sleep(50);
                // Runs tasks posted to the main looper that fall due in this window, such as the
                // stub ads' no-fill callbacks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An intent without a component cannot be built as an activity here, so it is only
                // printed.
                if (started != null && started.getComponent() != null) {
                    intent = started;
                } else if (started != null) {
                    System.out.println("outside the app: " + started);
                }
            }
            // The picture is taken after the wait, so it shows the screen as it stood when the
            // next one started or when the wait ran out.
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // For example, "1-SplashActivity.png" for the first screen.
            File png = new File(dir, screens + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png);
        }
    }
}
