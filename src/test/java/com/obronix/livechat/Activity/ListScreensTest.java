/*
 * Tests the three server-backed lists: chat rooms, friends and call history. Each test signs in as
 * a profile whose rows are known, waits for the RecyclerView to get an adapter, and checks the row
 * count, the order, the name bound into the first row and the no-data view. The last test replaces
 * AsyncHttpClient with a shadow that keeps the response handler instead of sending the request.
 * This lets the test feed a failure or a malformed body straight to the screen's handler.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.obronix.livechat.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The server-backed lists, against the stand-in server's data (profile 1 has rows, 5 has none). */
public class ListScreensTest extends AppTestBase {

    static String firstRowName(RecyclerView list) {
        // Creating and binding the holder by hand reads the text the adapter puts into row 0,
        // whether or not the list has laid out any children.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void chatHistoryListsTheProfilesRoomsNewestFirst() throws Exception {
        signedIn(1);
        ChatActivity chat = open(ChatActivity.class);
        // rows stays at -1 until an adapter is set, so this waits for the answer to be applied,
        // whatever its row count.
        waitFor(() -> rows(chat, R.id.chatlist) >= 0);
        RecyclerView list = chat.findViewById(R.id.chatlist);
        assertEquals(2, rows(chat, R.id.chatlist));
        // A grid with one span lays the rows out as a single column.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Carla", firstRowName(list));
        // chatData is read directly to check the message text of the first room.
        assertEquals("Nice call yesterday", chat.chatData.get(0).chatmessage);
        assertEquals(View.GONE, chat.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void friendsListsOnlyFriendStatusZeroOrOne() throws Exception {
        signedIn(1);
        FriendActivity friends = open(FriendActivity.class);
        waitFor(() -> rows(friends, R.id.frndList) >= 0);
        RecyclerView list = friends.findViewById(R.id.frndList);
        // Ben (1) and Carla (0); Dev's row has friendstatus 2
        assertEquals(2, rows(friends, R.id.frndList));
        assertEquals("Ben", firstRowName(list));
        // Index 1 is the second row, which confirms the order after the first row.
        assertEquals("Carla", friends.friendList.get(1).name);
        assertEquals(View.GONE, friends.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void callHistoryListsTheProfilesCallsNewestFirst() throws Exception {
        signedIn(1);
        HistoryActivity history = open(HistoryActivity.class);
        waitFor(() -> rows(history, R.id.historyList) >= 0);
        assertEquals(2, rows(history, R.id.historyList));
        assertEquals("Dev", firstRowName(history.findViewById(R.id.historyList)));
        assertEquals(View.GONE, history.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void noDataShowsOnEachListForAProfileWithoutRows() throws Exception {
        signedIn(5);
        ChatActivity chat = open(ChatActivity.class);
        FriendActivity friends = open(FriendActivity.class);
        HistoryActivity history = open(HistoryActivity.class);
        // All three screens are open at once, so the wait needs every list at exactly 0 rows; -1
        // would mean an answer not yet applied.
        waitFor(() -> rows(chat, R.id.chatlist) == 0 && rows(friends, R.id.frndList) == 0
                && rows(history, R.id.historyList) == 0);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.noData).getVisibility());
        assertEquals(View.VISIBLE, friends.findViewById(R.id.noData).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void historyWithoutAProfileIdIsRefusedAndLeavesTheListEmpty() throws Exception {
        // No signedIn call, so no profile id is stored when the request goes out.
        HistoryActivity history = open(HistoryActivity.class);
        // success false: no adapter, and noData keeps its hidden state from the layout
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, rows(history, R.id.historyList));
        assertEquals(View.GONE, history.findViewById(R.id.noData).getVisibility());
    }

    @Test
    @Config(shadows = HeldAsyncHttpClient.class, instrumentedPackages = "com.loopj.android.http")
    public void aFailedOrMalformedAnswerShowsNoData() {
        signedIn(1);
        ChatActivity chat = open(ChatActivity.class);
        // During open, the shadow's post stored the chat screen's handler, so this delivers a 500
        // failure as if the server had sent it.
        HeldAsyncHttpClient.handler.onFailure(500, new Header[0], null, new IOException("server error"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.noData).getVisibility());
        // The dialog shown while the request was pending must also be closed on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        HistoryActivity history = open(HistoryActivity.class);
        // A success flag with a string where the list should be must still end with no data shown
        // and the dialog closed.
        HeldAsyncHttpClient.handler.onSuccess(200, new Header[0], "{\"success\": true, \"data\": \"oops\"}".getBytes());
        assertEquals(View.VISIBLE, history.findViewById(R.id.noData).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Holds the app's JSON request instead of sending it, so that a test can answer it. */
    @Implements(AsyncHttpClient.class)
    public static class HeldAsyncHttpClient {
        /**
         * Static, so the test can reach the handler of the latest post. Each post overwrites it,
         * which is why the chat handler is answered before the history screen opens.
         */
        static AsyncHttpResponseHandler handler;

        @Implementation
        protected RequestHandle post(Context context, String url, HttpEntity entity, String contentType,
                ResponseHandlerInterface responseHandler) {
            // The cast requires the app to pass an AsyncHttpResponseHandler; returning null gives
            // the app no request handle.
            handler = (AsyncHttpResponseHandler) responseHandler;
            return null;
        }
    }
}
