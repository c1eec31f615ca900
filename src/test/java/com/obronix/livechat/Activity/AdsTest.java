/*
 * Checks the ad paths of the screens under Robolectric. The first test opens each banner-carrying
 * screen in turn and waits for the last network in the chain to log its no-fill warning, then
 * requires the banner views to be hidden and empty. The second test calls the interstitial helper
 * while nothing is loaded, and checks that it reports only the empty case and starts the target
 * screen at once.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTestBase {

    @Test
    public void bannersFallBackFromAdMobToAudienceNetworkToUnityAndStayHidden() throws Exception {
        List<Class<? extends Activity>> screens = List.of(TreandingAppActivity.class, MainActivity.class,
                ChatActivity.class, FriendActivity.class, HistoryActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // Clearing the log for each screen stops a warning left by the previous screen from
            // ending the wait below early.
            ShadowLog.clear();
            Activity activity = open(screen);
            // AdMob's no fill starts the native banner, whose error starts the Unity banner
            waitFor(() -> ShadowLog.getLogs().stream().anyMatch(
                    log -> log.type == Log.WARN && log.msg.startsWith("Fb 250 Failed To Load No fill")));
            // The screen's class name is the assertion message, so a failure names the screen that
            // kept a visible banner.
            assertEquals(screen.getName(), View.GONE, activity.findViewById(R.id.banner).getVisibility());
            assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.banner_250)).getChildCount());
        }
    }

    @Test
    public void withNoInterstitialLoadedTheScreenOpensAtOnce() {
        StartActivity start = open(StartActivity.class);
        List<String> told = new ArrayList<>();
        new FBPreLoadAds().ShowIntertistialAds(start, Home2Activity.class, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {
                told.add("loaded");
            }

            @Override
            public void onAdsDismissed() {
                told.add("dismissed");
            }

            @Override
            public void onAdsFailedToLoad(int i) {
                told.add("failed");
            }

            @Override
            public void onAllEmpty() {
                told.add("empty");
            }

            @Override
            public void onAdClicked() {
                told.add("clicked");
            }

            @Override
            public void onLoggingImpression() {
                told.add("impression");
            }
        });
        // Exactly one callback, onAllEmpty, may fire here; any load, dismiss or failure report
        // would add a second entry and fail the list comparison.
        assertEquals(List.of("empty"), told);
        assertEquals(Home2Activity.class.getName(), nextStarted().getComponent().getClassName());
        // The helper starts the next screen without finishing the calling one.
        assertTrue(!start.isFinishing());
    }
}
