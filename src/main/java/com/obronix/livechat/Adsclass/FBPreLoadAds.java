/*
 * Chooses between the two interstitials that SplashActivity keeps in static fields. A loaded
 * Facebook ad is preferred, a loaded AdMob ad is the fallback, and with neither the target screen
 * opens directly. When an ad is shown, the target opens only from its dismissed or closed
 * callback, before the caller's onAdsDismissed runs. Both public entry points go through show,
 * which NoActivityPreLoadAds also calls with a null class to show an ad without navigating.
 */
package com.obronix.livechat.Adsclass;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.obronix.livechat.Activity.SplashActivity;

/**
 * Shows the interstitial that SplashActivity preloaded (Facebook first, then AdMob) and opens the
 * next screen when it is closed; with none loaded the screen opens at once.
 */
public class FBPreLoadAds {

    /**
     * Callbacks reported to callers: onAdsLoaded fires when an ad is displayed or opened, not when
     * it loads, and onAllEmpty fires when no ad was ready.
     */
    public interface OnIntertistialAdsListner {
        void onAdsLoaded();

        void onAdsDismissed();

        void onAdsFailedToLoad(int i);

        void onAllEmpty();

        void onAdClicked();

        void onLoggingImpression();
    }

    public void ShowIntertistialAds(Activity activity, Class activityClass, OnIntertistialAdsListner listner) {
        show(activity, activityClass, listner);
    }

    /**
     * Behaves exactly like ShowIntertistialAds; both call show with the same arguments.
     */
    public void ShowIntertistialAdsWithoutElse(Activity activity, Class activityClass, OnIntertistialAdsListner listner) {
        show(activity, activityClass, listner);
    }

    /** activityClass null: show the ad and open nothing. */
    void show(final Activity activity, final Class activityClass, final OnIntertistialAdsListner listner) {
        // Read at call time from SplashActivity's static fields, so these hold whatever the splash
        // last created; either may be null.
        final com.facebook.ads.InterstitialAd fbAd = SplashActivity.FBinterstitialAd;
        final com.google.android.gms.ads.InterstitialAd admobAd = SplashActivity.ADMOBInterstitialAd;
        if (fbAd != null && fbAd.isAdLoaded()) {
            // The listener forwards display, dismiss, click and impression events; error and load
            // events are ignored.
            fbAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    listner.onAdsLoaded();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The next screen is started before the caller hears onAdsDismissed.
                    open(activity, activityClass);
                    listner.onAdsDismissed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    listner.onAdClicked();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    listner.onLoggingImpression();
                }
            });
            fbAd.show();
        } else if (admobAd != null && admobAd.isLoaded()) {
            // setAdListener replaces the shared AdMob ad's previous listener, so only the latest
            // caller gets these events.
            admobAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    listner.onAdsLoaded();
                }

                @Override
                public void onAdClosed() {
                    // the next interstitial is loaded as the splash's own listener did
                    admobAd.loadAd(new AdRequest.Builder().build());
                    open(activity, activityClass);
                    listner.onAdsDismissed();
                }

                @Override
                public void onAdClicked() {
                    listner.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    listner.onLoggingImpression();
                }
            });
            admobAd.show();
        } else {
            // No ad is ready, so the method navigates at once and reports onAllEmpty, not
            // onAdsDismissed.
            open(activity, activityClass);
            listner.onAllEmpty();
        }
    }

    /**
     * A null class means the ad is shown and nothing is started.
     */
    private static void open(Activity activity, Class activityClass) {
        if (activityClass != null) {
            activity.startActivity(new Intent(activity, activityClass));
        }
    }
}
