/*
 * Gives every screen test a Robolectric runner and shared helpers. Before each test it empties the
 * queue of started activities. Tests then open a screen, tap views, and either pop the started
 * intent with nextStarted or build it with follow; waitFor polls the main looper while network
 * answers arrive. Each pop removes an intent from a queue the whole test shares, so checks have to
 * consume started screens in the order the app started them.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obronix.livechat.Helper.Preference;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Drives the app's screens against the stand-in server that the README's test command starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void forgetScreensOfEarlierTests() {
        // getNextStartedActivity removes the intent it returns, so looping until null drops
        // intents an earlier test left behind; without this, nextStarted could return a screen
        // started by another test.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes the three preferences the app reads as a signed-in session: the profile id, a fixed
     * female gender and the login flag.
     */
    static void signedIn(int profileId) {
        Preference.putInt(app(), "ProfileId", profileId);
        Preference.putString(app(), "Gender", "Female");
        Preference.putBoolean(app(), "Loging", true);
    }

    /** Runs the main looper until the condition holds, while the server's answers come in. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep allow roughly ten seconds before failing; the looper is
        // idled each round so callbacks posted by finished requests run on the main thread before
        // the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start, resume and visible, so the returned
        // screen already has its layout and click handlers.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs whatever the click handler posted to the main thread, such
        // as a start request or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started last, of the expected class, built as Android would. */
    static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the new screen the extras the app put on it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Intent nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    static void assertOpens(Activity activity, int button, Class<?> screen) {
        tap(activity, button);
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    static int rows(Activity activity, int list) {
        RecyclerView recycler = activity.findViewById(list);
        // -1 means no adapter has been set yet, which lets callers tell an answer still pending
        // from an answer with 0 rows.
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }
}
