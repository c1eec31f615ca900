/*
 * Shows the signed-in profile's friends in a one-column grid, fetched with a single POST request,
 * while filling two banner slots with ads and sending bottom-bar taps through interstitial ads.
 * onCreate starts both banner loads first, then binds the views, then calls getDetails, whose
 * async callback turns the parsed response into FriendModal rows and hands them to AdpFriend. The
 * first banner slot falls back from an AdMob banner to a Facebook native banner to a Unity banner;
 * the second slot only tries AdMob. Both AdMob views are created during onCreate and destroyed in
 * onDestroy, and the back key always opens MainActivity.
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
import com.obronix.livechat.Adpater.AdpFriend;
import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.Adsclass.NoActivityPreLoadAds;
import com.obronix.livechat.GoogleResponse.FriendResponse;
import com.obronix.livechat.Helper.CommonClass;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.Modal.FriendModal;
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

public class FriendActivity extends AppCompatActivity {
    public static String TAG = "msg";
    RelativeLayout noData;
    /**
     * Rows handed to AdpFriend; filled only in getDetails' success callback, keeping the Datum
     * entries whose friendstatus is 0 or 1.
     */
    ArrayList<FriendModal> friendList = new ArrayList<>();
    RecyclerView frndList;
    LinearLayout btnHome, btnProfile, btnHistory, btnChat, btnGift;
    /**
     * Kept as a field so a later getDetails call can cancel requests this activity started before
     * it builds a new client.
     */
    AsyncHttpClient asyncHttpClient;

    /**
     * Fields rather than locals so that onDestroy can destroy both; each is created by its
     * Load250NativeBanner method.
     */
    public AdView admob_banner250, admob_banner2501;
    /**
     * banner_250 and banner_2501 receive the ad views, while banner and banner1 are the wrappers
     * that the AdMob and Facebook load callbacks make visible.
     */
    RelativeLayout banner_250, banner, banner1, banner_2501;
    private RelativeLayout adView;
    private LinearLayout adView1;
    /**
     * nativeBannerAd is assigned only once a Facebook native banner has loaded, which keeps that
     * ad object referenced by the activity.
     */
    private NativeBannerAd nativeBannerAd, nativeBannerAd1;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 setContentView(R.layout.activity_friend);
        // Both Load methods read the AdMob unit id from this file, so it must be opened before
        // they are called.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);
        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        // Ad loads only start here; their results arrive later through listeners, so the friend
        // list request below is not held up by them.
        Load250NativeBanner(banner_250, native_banner_ad_container);
        banner_2501 = findViewById(R.id.banner_2501);
        banner1 = findViewById(R.id.banner1);
        NativeAdLayout native_banner_ad_container1 = findViewById(R.id.native_banner_ad_container1);
        Load250NativeBanner1(banner_2501, native_banner_ad_container);

        // Must run before the listeners below are set and before getDetails' callback touches
        // frndList and noData.
        findControls();
        getDetails();
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        // Each navigation button goes through showAds, which passes the target Activity class to
        // FBPreLoadAds along with the interstitial request.
        btnHome.setOnClickListener(view -> showAds(MainActivity.class));

        btnProfile.setOnClickListener(view -> showAds(ProfileActivity.class));
        btnHistory.setOnClickListener(view -> showAds(HistoryActivity.class));
        btnChat.setOnClickListener(view -> showAds(ChatActivity.class));
        // The gift button requests an interstitial with no target class, and every callback is
        // empty, so nothing on this screen reacts to the ad's outcome.
        btnGift.setOnClickListener(view ->
                new NoActivityPreLoadAds().FBFBShowIntertistialAds(FriendActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorcode) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                })
        );

    }
    private void findControls() {
        frndList = findViewById(R.id.frndList);
        btnHome = findViewById(R.id.btnHome);
        btnProfile = findViewById(R.id.btnProfile);
        btnHistory = findViewById(R.id.btnHistory);
        btnChat = findViewById(R.id.btnChat);
        noData = findViewById(R.id.noData);
        btnGift = findViewById(R.id.btnGift);
    }
    /**
     * Shows the loader, replaces any earlier client, and posts one JSON body with the profile id,
     * a limit of 1000 and an offset of 0, so a single page of at most 1000 friends is requested.
     * If building the body throws JSONException or UnsupportedEncodingException, the exception is
     * only printed and no request is sent.
     */
    private void getDetails() {
        CommonClass.showLoader(FriendActivity.this);
        if (asyncHttpClient != null) asyncHttpClient.cancelRequests(this, true);
        asyncHttpClient = new AsyncHttpClient();
        JSONObject object = new JSONObject();
        try {
            // The id stored under "ProfileId" in Preference decides whose friends are fetched.
            object.put("profileid", Preference.getInt(FriendActivity.this, "ProfileId"));
            object.put("limit", 1000);
            object.put("offset", 0);

            try {
                StringEntity entity = new StringEntity(object.toString());
                asyncHttpClient.post(FriendActivity.this, "https://friends-api.example:9002/follower/GetFriends", entity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                        // Decoded with the platform default charset.
                        String responce = new String(responseBody);
                        try {


                            Gson gson = new Gson();
                            // Gson returns null for an empty body, and a missing data array leaves
                            // mainResponse.data null. Both end in the NullPointerException catch,
                            // which shows noData.
                            FriendResponse mainResponse = gson.fromJson(responce, FriendResponse.class);
                            for (FriendResponse.Datum json : mainResponse.data) {
                                // Only status 0 and 1 become rows; for example, entries with
                                // statuses 0, 1, 2, 1, 3 give three rows.
                                if(json.friendstatus == 0 || json.friendstatus == 1) {
                                    // Fields joined with "" become strings, so a null email, for
                                    // instance, reaches the modal as the text "null".
                                    FriendModal modal = new FriendModal(json.profileid,
                                            json.deviceid,
                                            json.gender,
                                            json.dob,
                                            json.location,
                                            json.age + "",
                                            json.mobile,
                                            json.facebookid + "",
                                            json.email + "",
                                            json.nickname,
                                            json.name,
                                            json.profilepic + "",
                                            json.usertype,
                                            json.about + "",
                                            json.referencecode + "",
                                            json.status,
                                            json.vipstatus + "",
                                            json.friendstatus,
                                            json.totalStar,
                                            json.sprofileid,
                                            json.rprofileid);
                                    friendList.add(modal);
                                }
                            }
                            // A span count of 1 lays the grid out as a single vertical column.
                            GridLayoutManager layoutManager = new GridLayoutManager(FriendActivity.this, 1);
                            frndList.setLayoutManager(layoutManager);
                            // The adapter receives the same list object that was just filled.
                            AdpFriend adpFriendLive = new AdpFriend(FriendActivity.this,friendList);
                            frndList.setAdapter(adpFriendLive);
                            // noData is never hidden again on this screen.
                            if (friendList.size() <= 0) {
                                noData.setVisibility(View.VISIBLE);
                            }

                            CommonClass.dismissLoader();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        } catch (Exception ignored) {
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                        try {
                            String responce = responseBody != null ? new String(responseBody) : String.valueOf(error);
                            Log.e("Error", responce);
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        } catch (Exception ignored) {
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
     * Every listener callback is empty; what happens with the ad and with cls is left entirely to
     * FBPreLoadAds.
     */
    public void showAds(Class cls) {
        new FBPreLoadAds().ShowIntertistialAds(FriendActivity.this,cls, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }
            @Override
            public void onAdsFailedToLoad(int errorcode) {

            }
            @Override
            public void onAdsDismissed() {

            }
            @Override
            public void onLoggingImpression() {

            }
            @Override
            public void onAdClicked() {

            }
            @Override
            public void onAllEmpty() {

            }
        });
    }

    /**
     * Despite its name, this requests a standard AdMob BANNER size for the first slot. On success
     * the AdView replaces whatever is in the given container; on failure it tries a Facebook
     * native banner, and if that errors too, a Unity banner.
     */
    private void Load250NativeBanner(RelativeLayout Admob_banner_container, NativeAdLayout native_banner_ad_container) {
        String AM_Banner = sharedPreferences.getString("AM_BANNER_ID", "");
        admob_banner250 = new AdView(this);
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(AM_Banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Any exception while showing the loaded banner is swallowed, and the slot is
                    // left as it was.
                    banner.setVisibility(View.VISIBLE);
                    Admob_banner_container.removeAllViews();
                    Admob_banner_container.addView(admob_banner250);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // AdMob failed: try a Facebook native banner, then fall back to a Unity banner
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(FriendActivity.this, getString(R.string.fb_app_Native_Banner));
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w(TAG, "Fb 250 Failed To Load " + adError.getErrorMessage());
                        // Any existing Unity banner is destroyed before a new one is requested,
                        // and the listener is attached right after the load call.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(FriendActivity.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // The Unity view goes into banner_250, the same container the
                                // AdMob view would use, but this path does not change banner's
                                // visibility.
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
                        // Ignores callbacks meant for any ad object other than the one requested
                        // here.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        banner.setVisibility(View.VISIBLE);
                        FriendActivity.this.nativeBannerAd = nativeBannerAd;
                        inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);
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
     * Same AdMob setup as Load250NativeBanner, but for the second slot; onAdFailedToLoad has no
     * fallback, so on failure banner1 keeps its visibility from the layout.
     */
    private void Load250NativeBanner1(RelativeLayout Admob_banner_container, NativeAdLayout native_banner_ad_container) {
        String AM_Banner = sharedPreferences.getString("AM_BANNER_ID", "");
        admob_banner2501 = new AdView(this);
        admob_banner2501.setAdSize(AdSize.BANNER);
        admob_banner2501.setAdUnitId(AM_Banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner2501.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    banner1.setVisibility(View.VISIBLE);
                    Admob_banner_container.removeAllViews();
                    Admob_banner_container.addView(admob_banner2501);
                } catch (Exception e) {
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
     * unregisterView drops any earlier view binding before the layout is rebuilt. The layout is
     * inflated without being attached (false) and is then added to the container explicitly, and
     * the AdOptionsView is inserted at index 0 of its container.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout native_banner_ad_container) {
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(FriendActivity.this);
        adView = (RelativeLayout) inflater.inflate(R.layout.native_banner_ad_layout, native_banner_ad_container, false);
        native_banner_ad_container.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(FriendActivity.this, nativeBannerAd, native_banner_ad_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable, and the icon
        // is rendered through the MediaView.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }


    /**
     * Both AdMob views are released before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        admob_banner250.destroy();
        admob_banner2501.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always starts a MainActivity and finishes this screen instead of returning to
        // whatever screen opened it; no intent flags are set.
        Intent intent = new Intent(FriendActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
