/*
 * Tests how splash fetches the ad ids. On a good answer, splash stores the server's ids under
 * ads_data and prepares both interstitials. On a failure or an unreadable body, it writes the
 * built-in ids, but only when no ids are stored. In every case it starts sign-in after five
 * seconds, or trending for a signed-in user, and finishes itself. The failure paths are driven by
 * calling the response_adskey handler directly on the activity.
 */
package com.obronix.livechat.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    static SharedPreferences ads() {
        // ads_data is the preferences file splash writes the ad ids to; mode 0 is MODE_PRIVATE.
        return app().getSharedPreferences("ads_data", 0);
    }

    @Test
    public void storesTheServersAdIdsAndOpensSigninAfterFiveSeconds() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        waitFor(() -> splash.sharedPreferences != null);
        // These ids come from the test server's answer and differ from the built-in ids checked in
        // the failure tests.
        assertEquals("ca-app-pub-0000000000000000/1111111111", ads().getString("AM_BANNER_ID", null));
        assertEquals("ca-app-pub-0000000000000000/2222222222", ads().getString("AM_INTERSTITIAL_ID", null));
        assertNotNull(SplashActivity.FBinterstitialAd);
        assertNotNull(SplashActivity.ADMOBInterstitialAd);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SigninActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSignedInUserGoesToTrending() throws Exception {
        signedIn(1);
        SplashActivity splash = open(SplashActivity.class);
        waitFor(() -> splash.sharedPreferences != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(TreandingAppActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedRequestStoresTheBuiltInIdsOnlyWhenNoneWereStored() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        waitFor(() -> splash.sharedPreferences != null);
        // Clearing after the first answer leaves nothing stored, which is the case where a failure
        // writes the built-in ids.
        ads().edit().clear().commit();

        // A handler is created as an inner instance of this activity and given a failure directly,
        // with no network involved.
        splash.new response_adskey().onFailure(0, null, null, new IOException("offline"));
        assertEquals("YOUR_ADMOB_BANNER_ID", ads().getString("AM_BANNER_ID", null));
        assertEquals("YOUR_ADMOB_INTERSTITIAL_ID", ads().getString("AM_INTERSTITIAL_ID", null));

        // With ids already stored, a second failure must leave them untouched.
        ads().edit().putString("AM_BANNER_ID", "stored-banner").putString("AM_INTERSTITIAL_ID", "stored").commit();
        splash.new response_adskey().onFailure(0, null, null, new IOException("offline"));
        assertEquals("stored-banner", ads().getString("AM_BANNER_ID", null));
        assertEquals("stored", ads().getString("AM_INTERSTITIAL_ID", null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SigninActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnreadableAnswerIsTakenAsAFailedRequest() {
        // The activity is only constructed, not set up, so onCreate sends no request and only the
        // handler call below writes ids.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // An empty body cannot be parsed, so it takes the failure path and writes the built-in
        // interstitial id.
        splash.new response_adskey().onSuccess(200, new Header[0], new byte[0]);
        assertEquals("YOUR_ADMOB_INTERSTITIAL_ID", ads().getString("AM_INTERSTITIAL_ID", null));

        // Sign-in still starts after five seconds, although onCreate never ran on this activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SigninActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
