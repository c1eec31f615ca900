/*
 * Shows the splash animations while fetching ad unit ids from a remote endpoint, then preloads
 * interstitials from three networks and, after a fixed delay, passes a destination screen to
 * FBPreLoadAds. goNext is reached from the HTTP response handler. On success the parsed ids go to
 * Ads_Ids. On failure, previously stored ids are kept, or a fixed list is handed over when none
 * exist. Both paths assign sharedPreferences before calling goNext, and LoadADMOBIntertistialAds
 * needs it to read the interstitial id. The login flag read through Preference decides whether the
 * destination is TreandingAppActivity or SigninActivity.
 */
package com.obronix.livechat.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.obronix.livechat.Adsclass.AdmobPreLoadAds;
import com.obronix.livechat.Adsclass.Ads_Ids;
import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.Adsclass.webservide_adskey;
import com.obronix.livechat.Adsclass.webservide_adskeystatic;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unity3d.ads.UnityAds;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    private AdmobPreLoadAds preLoadAds;

    public static String TAG = "msg";
    /**
     * Public static, so the most recently created Facebook interstitial stays reachable by class
     * name after this activity is gone; each LoadFBIntertistialAds call replaces it.
     */
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    /**
     * The same holds for AdMob: LoadADMOBIntertistialAds replaces this instance, and its close
     * listener reloads this same instance.
     */
    public static com.google.android.gms.ads.InterstitialAd ADMOBInterstitialAd;
    LottieAnimationView splashMain, loader;

    AsyncHttpClient asyncHttpClient;
    SharedPreferences sharedPreferences;
    /**
     * Created while the activity is constructed on the main thread, so it uses that thread's
     * looper; it holds the delayed hand-off posted by goNext so onDestroy can remove it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The SDK is initialised before any load, because LoadUnityAds later loads a placement on
        // it; the third argument false turns test mode off.
        UnityAds.initialize(this, getString(R.string.unityid), false);
        splashMain = findViewById(R.id.splashMain);
        splashMain.playAnimation();

        loader = findViewById(R.id.loader);
        loader.playAnimation();

        // The request is started last, once both animations are running; its response handler
        // drives everything that follows.
        call_adsid_api();
    }

    public void call_adsid_api() {
        // Cancels any request still in flight for this context, so a repeated call leaves only one
        // response handler that can reach goNext.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        // The key is sent as a POST form field named keyid.
        params.put("keyid", "YOUR_KEY_ID");


        asyncHttpClient.post("https://www.adserver.example/api_ad_key_data.php", params, new response_adskey());
    }

    /**
     * Non-static inner handler, so it can reach SplashActivity.this to store ids, assign
     * sharedPreferences and call goNext; both of its callbacks end in goNext.
     */
    class response_adskey extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the body with the platform default charset.
            String response = new String(responseBody);
            webservide_adskey obj;
            try {
                // Gson maps the JSON onto webservide_adskey; malformed JSON throws here and lands
                // in the catch.
                obj = new Gson().fromJson(response, webservide_adskey.class);

                Ads_Ids ads_ids = new Ads_Ids();
                ads_ids.ADs_IDs_set(SplashActivity.this, obj);
                // Must be assigned before goNext, because LoadADMOBIntertistialAds reads
                // AM_INTERSTITIAL_ID from this same ads_data file.
                sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
                goNext();
            } catch (Exception e) {
                // An answer that can't be read or stored is taken as a failed request.
                onFailure(statusCode, headers, responseBody, e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                error) {
            // The empty-string prefix turns a null error into the text null instead of throwing.
            Log.e("Fail", "" + error);
            sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
            // The default nodata comes back only when the key is absent, so an id saved by an
            // earlier run is kept and reused.
            String storedInterstitialId =
                    sharedPreferences.getString("AM_INTERSTITIAL_ID", "nodata");
            // No ad ids stored yet: fall back to the built-in ones
            if (storedInterstitialId.equals("nodata")) {
                // Four entries, each with a network, an ad type, an id and a last field set to 0,
                // handed to Ads_Ids in this order.
                ArrayList<webservide_adskeystatic> list = new ArrayList<>();
                list.add(new webservide_adskeystatic("AdMob", "Banner", "YOUR_ADMOB_BANNER_ID", "0"));
                list.add(new webservide_adskeystatic("AdMob", "Interstitial", "YOUR_ADMOB_INTERSTITIAL_ID", "0"));
                list.add(new webservide_adskeystatic("AdMob", "Native Banner", "YOUR_ADMOB_NATIVE_BANNER_ID", "0"));
                list.add(new webservide_adskeystatic("AdMob", "App ID", "test app id", "0"));
                Ads_Ids ads_ids = new Ads_Ids();
                ads_ids.ADs_IDs_set_static(SplashActivity.this, list);
            }
            // Runs on both branches, so the splash proceeds whether the ids were just fetched,
            // kept from before or taken from the list above.
            goNext();
        }
    }

    /**
     * Starts all three interstitial loads, then waits 5000 ms (1000 * 5) so they have time to fill
     * before one is shown. The wait is dropped when the splash is destroyed.
     */
    public void goNext() {

        // The three loads start together; the AdMob one depends on sharedPreferences having been
        // assigned by the response handler before this call.
        LoadFBIntertistialAds();
        LoadADMOBIntertistialAds();
        LoadUnityAds();
        // Runs on the main thread after the delay; by then each of the three loads may or may not
        // have finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Loging flag picks the destination: true leads to TreandingAppActivity,
                // otherwise SigninActivity.
                if (Preference.getBoolean(SplashActivity.this, "Loging")) {
                    // A fresh FBPreLoadAds is made for each hand-off; this local shadows the
                    // preLoadAds field.
                    FBPreLoadAds preLoadAds = new FBPreLoadAds();
                    preLoadAds.ShowIntertistialAdsWithoutElse(SplashActivity.this, TreandingAppActivity.class
                            , new FBPreLoadAds.OnIntertistialAdsListner() {
                                @Override
                                public void onAdsLoaded() {
                                    Log.w(TAG, "Interstitial ad displayed.");
                                }

                                @Override
                                public void onAdsDismissed() {
                                    Log.w(TAG, "Interstitial ad dismissed.");
                                    // The splash finishes only on dismissal, on a load failure or
                                    // when onAllEmpty fires; the loaded, clicked and impression
                                    // callbacks only log.
                                    finish();
                                }

                                @Override
                                public void onAdsFailedToLoad(int i) {
                                    Log.e(TAG, "Interstitial ad failed to load: " + i);
                                    finish();
                                }

                                @Override
                                public void onAllEmpty() {
                                    Log.e(TAG, "Interstitial ad failed to load!");
                                    finish();
                                }

                                @Override
                                public void onAdClicked() {
                                    Log.w(TAG, "Interstitial ad clicked!");
                                }

                                @Override
                                public void onLoggingImpression() {
                                    Log.w(TAG, "Interstitial ad impression logged!");
                                }
                            });
                } else {
                    // Same listener as the logged-in branch, differing only in the destination
                    // class.
                    FBPreLoadAds preLoadAds = new FBPreLoadAds();
                    preLoadAds.ShowIntertistialAdsWithoutElse(SplashActivity.this, SigninActivity.class
                            , new FBPreLoadAds.OnIntertistialAdsListner() {
                                @Override
                                public void onAdsLoaded() {
                                    Log.w(TAG, "Interstitial ad displayed.");

                                }

                                @Override
                                public void onAdsDismissed() {
                                    Log.w(TAG, "Interstitial ad dismissed.");
                                    finish();

                                }

                                @Override
                                public void onAdsFailedToLoad(int i) {
                                    Log.e(TAG, "Interstitial ad failed to load: " + i);
                                    finish();

                                }

                                @Override
                                public void onAllEmpty() {
                                    Log.e(TAG, "Interstitial ad failed to load!");
                                    finish();

                                }

                                @Override
                                public void onAdClicked() {
                                    Log.w(TAG, "Interstitial ad clicked!");

                                }

                                @Override
                                public void onLoggingImpression() {
                                    Log.w(TAG, "Interstitial ad impression logged!");
                                }
                            });
                }
            }
        }, 1000 * 5);
    }

    /**
     * Builds a new Facebook interstitial for the id in the fb_app_Interstitial string resource and
     * starts loading it; this method never shows the ad, and its listener only logs each event.
     */
    public void LoadFBIntertistialAds() {
        // Instantiate an InterstitialAd object.
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_app_Interstitial));
        // Load a new interstitial.
        FBinterstitialAd.loadAd(FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        }).build());

    }

    public void LoadADMOBIntertistialAds() {
        // Requires sharedPreferences to be assigned first; the empty default is used when
        // AM_INTERSTITIAL_ID was never stored.
        String interstitialId = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");
        ADMOBInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        ADMOBInterstitialAd.setAdUnitId(interstitialId);
        ADMOBInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // Apart from log lines, only onAdClosed does any work, requesting another ad into the same
        // static instance.
        ADMOBInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e(TAG, "AdmobInterstitial ad failed to load: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.e(TAG, "AdmobInterstitial ad displayed.");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Reload so the next interstitial is ready.
                ADMOBInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                Log.e(TAG, "AdmobInterstitial ad dismissed.");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "AdmobInterstitial ad impression logged!");
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * Asks the Unity SDK initialised in onCreate to load the placement named by the intersitialAd
     * string resource; nothing here shows it.
     */
    public void LoadUnityAds() {
        UnityAds.load(getString(R.string.intersitialAd));
    }

    @Override
    protected void onDestroy() {
        // Cancels the ads-id request so its handler cannot call goNext, and start ad loads, on a
        // destroyed activity.
        asyncHttpClient.cancelAllRequests(true);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
