/*
 * Exercises the home screen in three ways. It checks that the shared socket registers the
 * signed-in profile with the test server even when the server stalls. It checks that the buttons
 * start the expected screens and pass on the caller's id and gender. It checks how the rating
 * dialog chooses between a close button and a store button, and whether the dialog comes back. The
 * rating tests tap stars at a computed position. They find a newly shown dialog by comparing
 * ShadowDialog's latest dialog before and after a tap.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.nkzawa.socketio.client.IO;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;
import com.obronix.livechat.VideoCallModual.CameraActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** MainActivity: the socket, its buttons and the rating dialog. */
public class HomeTest extends AppTestBase {

    /** Taps the rating bar where its given star is. */
    static void tapStar(Dialog dialog, int star) {
        ScaleRatingBar bar = dialog.findViewById(R.id.simpleRatingBar);
        // Each star takes a fifth of the padded width, and the touch lands at its centre: with no
        // padding and a width of 500, star 4 gives x = 500 * 3.5 / 5 = 350.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (star - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event at the same point, 50 ms apart, make a tap that the bar
        // turns into a rating.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    static Dialog ratingDialog(MainActivity main, int button) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the tap showed no new dialog, which lets callers assert that the
        // rating prompt was skipped.
        return dialog != before && dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void tellsTheServerWhoIsOnlineAlsoAfterASlowHandshake() throws Exception {
        // A time-derived id makes it unlikely that a log line left by an earlier run matches the
        // search below.
        int profileId = 1000 + (int) (System.nanoTime() % 100000);
        signedIn(profileId);
        // the app's one shared socket connects afresh, and the server answers only after four seconds
        IO.socket("https://socket.example:9002/").disconnect();
        String server = Files.readString(Paths.get("stubs/server/server.pid")).trim();
        // SIGSTOP freezes the server process so its handshake reply is held back while home
        // connects. The finally block sends SIGCONT even if opening fails, so the server is never
        // left frozen for later tests.
        new ProcessBuilder("kill", "-STOP", server).start().waitFor();
        try {
            open(MainActivity.class);
            // Four seconds of looper time pass while the server is stopped, so any delayed work
            // the screen scheduled runs before the reply can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        } finally {
            new ProcessBuilder("kill", "-CONT", server).start().waitFor();
        }
        String line = "profile " + profileId + " connected";
        // The server logs a line for each connected profile; the test passes once that line
        // appears, and it retries while the file cannot be read.
        waitFor(() -> {
            try {
                return Files.readString(Paths.get("stubs/server/server.log")).contains(line);
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    @Test
    public void friendsChatVideoCallAndGiftButtons() {
        signedIn(7);
        MainActivity main = open(MainActivity.class);
        assertOpens(main, R.id.btnFriends, FriendActivity.class);
        assertOpens(main, R.id.btnChat, ChatActivity.class);

        tap(main, R.id.startVideoCall);
        Intent call = nextStarted();
        assertEquals(CameraActivity.class.getName(), call.getComponent().getClassName());
        // The call screen gets the profile id as userName and the stored gender as userGnder, the
        // values that signedIn wrote.
        assertEquals("7", call.getStringExtra("userName"));
        assertEquals("Female", call.getStringExtra("userGnder"));

        tap(main, R.id.btnGift);
        // The gift button neither starts a screen nor closes home.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLowRatingOffersCloseAndTheDialogComesBack() {
        MainActivity main = open(MainActivity.class);
        Dialog dialog = ratingDialog(main, R.id.btnProfile);
        // Four stars show the store button and hide close.
        tapStar(dialog, 4);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnUpdate).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.closePopup).getVisibility());
        tapStar(dialog, 3);
        // The rating went down by one star, from 4 to 3; a delta of 0 requires an exact match.
        assertEquals(4 - 1, ((ScaleRatingBar) dialog.findViewById(R.id.simpleRatingBar)).getRating(), 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.closePopup).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnUpdate).getVisibility());

        dialog.findViewById(R.id.closePopup).performClick();
        // Closing after a low rating leaves chectRating false, and that is why the dialog appears
        // again on the next tap below.
        assertFalse(Preference.getBoolean(app(), "chectRating"));
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ratingDialog(main, R.id.btnHistory) != null);
    }

    @Test
    public void theStoreButtonRemembersTheRatingForTheNextVisit() {
        MainActivity main = open(MainActivity.class);
        Dialog dialog = ratingDialog(main, R.id.btnHistory);
        tapStar(dialog, 5);
        dialog.findViewById(R.id.btnUpdate).performClick();
        // The store button, pressed after five stars, stores chectRating as true.
        assertTrue(Preference.getBoolean(app(), "chectRating"));
        // the last started comes first: the history screen, then the store page before it
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("market://details?id=com.obronix.livechat", nextStarted().getDataString());

        MainActivity again = open(MainActivity.class);
        // With chectRating set, a new home screen skips the dialog and starts the profile screen
        // directly.
        assertNull(ratingDialog(again, R.id.btnProfile));
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backGoesToHome2() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.back);
        // follow checks that Home2Activity was the screen started, and also builds it from that
        // intent.
        follow(Home2Activity.class);
        assertTrue(main.isFinishing());
    }
}
