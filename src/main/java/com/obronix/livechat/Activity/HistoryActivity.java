/*
 * Shows the signed-in profile's video call history in a one-column list and surrounds it with two
 * banner ad slots and a bottom navigation bar. onCreate first starts both banner loads, then looks
 * up the views and posts the stored profile id to the history endpoint; the response callback
 * fills the RecyclerView or reveals the noData panel, and it dismisses the shared loader on every
 * path it handles. The first banner slot falls back from AdMob to a Facebook native banner and
 * then to a Unity banner. The second slot tries AdMob only. Navigation buttons go through
 * interstitial helpers, and back always returns to MainActivity.
 */
package com.obronix.livechat.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obronix.livechat.Adpater.AdpHistory;
import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.Adsclass.NoActivityPreLoadAds;
import com.obronix.livechat.GoogleResponse.VideoCallHistory;
import com.obronix.livechat.Helper.CommonClass;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled in onCreate and findControls, then read later from ad and HTTP callbacks that
 * run after onCreate has returned.
 */
public class HistoryActivity extends AppCompatActivity {
    /**
     * Tag used when logging a Facebook native banner failure.
     */
    public static String TAG="msg";
    RecyclerView historyList;
    AsyncHttpClient asyncHttpClient;
    RelativeLayout noData;
    LinearLayout btnHome, btnProfile, btnFriends, btnChat, btnGift;
    SharedPreferences sharedPreferences;
    /**
     * banner and banner1 are wrapper layouts that are made visible once an ad in their slot loads;
     * the ad views themselves go into banner_250, banner_2501 or the native containers.
     */
    RelativeLayout banner, banner1;
    /**
     * Created fresh in each onCreate and destroyed in onDestroy.
     */
    public AdView admob_banner250;
    private LinearLayout adView1;
    public AdView admob_banner2501;
    /**
     * Holds the most recently inflated Facebook native banner layout, which inflateNativeBannerAd
     * reassigns on each call.
     */
    private RelativeLayout adView;

    /**
     * Set only after a Facebook native banner has loaded for the first slot.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeBannerAd nativeBannerAd1;

    RelativeLayout banner_250,banner_2501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        // Both banner loaders read the AdMob unit id from this file, so it must be opened before
        // they run.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);

        banner_250=findViewById(R.id.banner_250);
        banner=findViewById(R.id.banner);
        NativeAdLayout banner_ad_container;
        banner_ad_container = findViewById(R.id.native_banner_ad_container);
        // Both banner loads start before the layout lookups in findControls, so they do not depend
        // on those fields.
        Load250NativeBanner(banner_250,banner_ad_container);

        banner_2501=findViewById(R.id.banner_2501);
        banner1=findViewById(R.id.banner1);
        NativeAdLayout banner_ad_container1;
        banner_ad_container1 = findViewById(R.id.native_banner_ad_container1);
        // Second slot; this passes the banner_2501 container into the loader's parameter named
        // banner_250.
        Load250NativeBanner1(banner_2501,banner_ad_container1);

        // findControls must come first, because getDetails' callbacks use historyList and noData,
        // and the listeners below dereference the button fields.
        try {
            findControls();
            getDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Routed through onBackPressed, so this button also lands on MainActivity rather than the
        // previous screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each navigation button passes its target class to showAds. The listener ignores every ad
        // outcome, so this activity does nothing further itself.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(MainActivity.class);
            }
        });

        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ProfileActivity.class);
            }
        });

        btnFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(FriendActivity.class);
            }
        });

        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ChatActivity.class);
            }
        });


        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift button only requests an interstitial, with no target screen, and every
                // callback is a no-op.
                new NoActivityPreLoadAds().FBFBShowIntertistialAds(HistoryActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int status) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
    }

    /**
     * Shows the loader, cancels any request still running on the previous client, and posts a JSON
     * body built from the stored profile id. For example, a profile id of 42 gives
     * {"profileid":42}. The reply is parsed as VideoCallHistory and bound to historyList.
     */
    private void getDetails() {
        CommonClass.showLoader(this);
        // The client is null on the first call. Passing true also interrupts a request that is
        // already running for this activity.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(HistoryActivity.this, true);
        }

        asyncHttpClient = new AsyncHttpClient();

        JSONObject obj = new JSONObject();
        try {
            obj.put("profileid", Preference.getInt(HistoryActivity.this, "ProfileId"));

            try {
                // The JSON text becomes the request body, and application/json is passed as the
                // content type.
                StringEntity entity = new StringEntity(obj.toString());
                asyncHttpClient.post(HistoryActivity.this, "https://api.callhistory.example:9002/call/GetAllVideoCallHistory", entity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decodes the body with the platform default charset before Gson parses
                        // it.
                        String data = new String(responseBody);
                        try {
                            VideoCallHistory getDetailsResponse = new Gson().fromJson(data, VideoCallHistory.class);
                            // When success is false, the list is left unchanged and noData stays
                            // hidden; only the loader is dismissed.
                            if (getDetailsResponse.success) {
                                AdpHistory adpHistory = new AdpHistory(HistoryActivity.this, getDetailsResponse.data);
                                // A span count of 1 makes the grid a single-column list.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(HistoryActivity.this, 1);
                                historyList.setLayoutManager(gridLayoutManager);
                                historyList.setAdapter(adpHistory);

                                // A null data list throws here instead, and the
                                // NullPointerException handler shows noData.
                                if (getDetailsResponse.data.size() <= 0) {
                                    noData.setVisibility(View.VISIBLE);
                                }
                            }
                            CommonClass.dismissLoader();
                        } catch (NullPointerException e) {
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        } catch (Exception e) {
                            CommonClass.dismissLoader();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        noData.setVisibility(View.VISIBLE);
                        try {
                            Log.e("Error", new String(responseBody));
                            CommonClass.dismissLoader();
                        } catch (Exception e) {
                            CommonClass.dismissLoader();
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView; it only binds the views to fields.
     */
    private void findControls() {
        historyList = findViewById(R.id.historyList);
        btnHome = findViewById(R.id.btnHome);
        btnFriends = findViewById(R.id.btnFriends);
        btnChat = findViewById(R.id.btnChat);
        btnProfile = findViewById(R.id.btnProfile);
        noData = findViewById(R.id.noData);
        btnGift = findViewById(R.id.btnGift);

    }

    /**
     * Shows an interstitial through FBPreLoadAds with the screen class to open. Every listener
     * callback is empty, so this activity reacts to no ad event.
     */
    public void showAds(Class cls) {
        new FBPreLoadAds().ShowIntertistialAds(HistoryActivity.this, cls, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int status) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAllEmpty() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        admob_banner250.destroy();
        admob_banner2501.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(HistoryActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Loads an AdMob banner into the second slot only, with no fallback on failure. Here
     * banner_250 is the parameter, which onCreate binds to banner_2501, while banner1 is the field
     * for its wrapper.
     */
    private void Load250NativeBanner1(RelativeLayout banner_250, NativeAdLayout banner_ad_container) {
        // Both slots read the same AM_BANNER_ID key, so they request the same unit.
        String adId = sharedPreferences.getString("AM_BANNER_ID", "");

        admob_banner2501 = new AdView(this);
        admob_banner2501.setAdSize(AdSize.BANNER);
        admob_banner2501.setAdUnitId(adId);

        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner2501.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Errors while attaching the ad are swallowed, which leaves the slot empty.
                try {
                    banner1.setVisibility(View.VISIBLE);
                    // Clearing the container first keeps a second onAdLoaded from stacking views.
                    // Re-adding an AdView that already has this parent would otherwise throw.
                    banner_250.removeAllViews();
                    banner_250.addView(admob_banner2501);
                }catch (Exception e){

                }


            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        admob_banner2501.loadAd(adRequest);
    }

    /**
     * Tries AdMob first. On failure it requests a Facebook native banner, and if that errors too
     * it requests a Unity banner. AdMob and Unity views go into banner_250, while the Facebook
     * banner goes into banner_ad_container.
     */
    private void Load250NativeBanner(RelativeLayout banner_250, NativeAdLayout banner_ad_container) {
        String adId = sharedPreferences.getString("AM_BANNER_ID", "");

        admob_banner250 = new AdView(this);
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(adId);

        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    banner.setVisibility(View.VISIBLE);
                    banner_250.removeAllViews();
                    banner_250.addView(admob_banner250);

                }catch (Exception e){

                }


            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Fall back to a Facebook native banner, then to a Unity banner
                NativeBannerAd finalNativeBannerAd = new NativeBannerAd(HistoryActivity.this,getString(R.string.fb_app_Native_Banner));
                finalNativeBannerAd.loadAd(finalNativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w(TAG,"Fb 250 Failed To Load "+adError.getErrorMessage());

                        // Any existing Unity banner is destroyed before loading. The listener is
                        // static and global, so it is set right after the load request.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(HistoryActivity.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // The banner wrapper's visibility is not changed on this path,
                                // only the container's contents.
                                banner_250.removeAllViews();
                                banner_250.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String s) {

                            }

                            @Override
                            public void onUnityBannerShow(String s) {

                            }

                            @Override
                            public void onUnityBannerClick(String s) {

                            }

                            @Override
                            public void onUnityBannerHide(String s) {

                            }

                            @Override
                            public void onUnityBannerError(String s) {

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad object other than the one requested here.
                        if (finalNativeBannerAd == null || finalNativeBannerAd != ad) {
                            return;
                        }

                        // The Facebook banner is shown in the native container, not in banner_250,
                        // and is kept in nativeBannerAd.
                        banner.setVisibility(View.VISIBLE);
                        nativeBannerAd = finalNativeBannerAd;
                        inflateNativeBannerAd(nativeBannerAd,banner_ad_container);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                }).build());

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        admob_banner250.loadAd(adRequest);
    }


    /**
     * Renders a loaded native banner into the given container. It unregisters old views, inflates
     * native_banner_ad_layout, adds the AdChoices view, fills in the text fields, and then
     * registers the layout for clicks. Each call adds another inflated layout, because the
     * container is not cleared.
     */
    private void inflateNativeBannerAd(NativeBannerAd ad, NativeAdLayout banner_ad_container) {
        // Unregister any views previously registered for the ad
        ad.unregisterView();

        // Add the Ad view into the ad container.
        banner_ad_container.addView(
                adView = (RelativeLayout) LayoutInflater.from(HistoryActivity.this)
                        .inflate(R.layout.native_banner_ad_layout, banner_ad_container, false));

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both the ad and the container that holds it.
        AdOptionsView adOptionsView = new AdOptionsView(HistoryActivity.this, ad, banner_ad_container);
        adChoicesContainer.removeAllViews();
        // Inserted at index 0 so it comes before any other child of the choices container.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The title view shows the advertiser name, not an ad headline.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The whole layout is registered with the icon as the media view, but only the title and
        // the call-to-action button respond to taps.
        ad.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }
}
