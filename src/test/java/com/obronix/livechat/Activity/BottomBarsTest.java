/*
 * Checks the bottom bar of the chat, friends and history screens. On each bar, every navigation
 * button must start its screen, the gift button must start nothing, and back must finish the
 * screen and start home. Each test opens its screen once and taps the buttons in sequence.
 * assertOpens pops each started intent, so every check sees only the screen its own tap started.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obronix.livechat.R;

import org.junit.Test;

/** The bottom bars of the chat, friends and history screens. */
public class BottomBarsTest extends AppTestBase {

    /**
     * This runs after the navigation checks, because tapping back finishes the screen.
     */
    static void assertGiftOpensNothingAndBackReturnsHome(Activity screen) {
        tap(screen, R.id.btnGift);
        // Null means the gift tap queued no intent; assertOpens has already taken the intents from
        // the earlier taps.
        assertNull(shadowOf(app()).getNextStartedActivity());
        tap(screen, R.id.back);
        assertTrue(screen.isFinishing());
        follow(MainActivity.class);
    }

    @Test
    public void chatBar() {
        ChatActivity chat = open(ChatActivity.class);
        assertOpens(chat, R.id.btnHome, MainActivity.class);
        assertOpens(chat, R.id.btnProfile, ProfileActivity.class);
        assertOpens(chat, R.id.btnHistory, HistoryActivity.class);
        assertOpens(chat, R.id.btnFriends, FriendActivity.class);
        assertGiftOpensNothingAndBackReturnsHome(chat);
    }

    @Test
    public void friendsBar() {
        FriendActivity friends = open(FriendActivity.class);
        assertOpens(friends, R.id.btnHome, MainActivity.class);
        assertOpens(friends, R.id.btnProfile, ProfileActivity.class);
        assertOpens(friends, R.id.btnHistory, HistoryActivity.class);
        assertOpens(friends, R.id.btnChat, ChatActivity.class);
        assertGiftOpensNothingAndBackReturnsHome(friends);
    }

    @Test
    public void historyBar() {
        HistoryActivity history = open(HistoryActivity.class);
        assertOpens(history, R.id.btnHome, MainActivity.class);
        assertOpens(history, R.id.btnProfile, ProfileActivity.class);
        assertOpens(history, R.id.btnFriends, FriendActivity.class);
        assertOpens(history, R.id.btnChat, ChatActivity.class);
        assertGiftOpensNothingAndBackReturnsHome(history);
    }
}
