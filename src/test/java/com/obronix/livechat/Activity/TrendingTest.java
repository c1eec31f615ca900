/*
 * Robolectric tests for TreandingAppActivity. They check its grid of apps, the more-apps button
 * both when a store can answer the link and when none can, and the start and back buttons. Each
 * test drives the activity through helpers inherited from AppTestBase.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obronix.livechat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TrendingTest extends AppTestBase {

    @Test
    public void showsTheServersAppsInThreeColumnsAndATapOpensTheStorePage() throws Exception {
        TreandingAppActivity trending = open(TreandingAppActivity.class);
        waitFor(() -> rows(trending, R.id.app_list) >= 0);
        RecyclerView list = trending.findViewById(R.id.app_list);
        // The test expects five apps in the list after the wait, laid out by a grid manager with
        // three columns.
        assertEquals(5, rows(trending, R.id.app_list));
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // A cell of view type 0 is built and bound to position 1 by hand, so the tap tests the
        // second app's link without the grid having to lay out.
        RecyclerView.ViewHolder cell = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(cell, 1);
        cell.itemView.performClick();
        assertEquals("market://details?id=com.example.voicechanger", nextStarted().getDataString());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageOrSaysThereIsNoStore() {
        TreandingAppActivity trending = open(TreandingAppActivity.class);
        tap(trending, R.id.btnMoreApps);
        assertTrue(nextStarted().getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so this tap takes the no-store branch and a toast is expected
        // instead.
        shadowOf(app()).checkActivities(true);
        tap(trending, R.id.btnMoreApps);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startAndBackGoThroughTheInterstitial() {
        TreandingAppActivity trending = open(TreandingAppActivity.class);
        assertOpens(trending, R.id.btnStart, StartActivity.class);
        // The ad stubs never load an ad, so the test expects back to start BackActivity directly.
        trending.onBackPressed();
        assertEquals(BackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
