/*
 * Shows the signed-in profile's chat history as a one-column list, with banner ads around it and a
 * bottom navigation bar. onCreate finds the views, starts two banner loads, wires the buttons and
 * then calls callApi. callApi posts the stored ProfileId as JSON, turns each returned record into
 * a ChatModal of strings and binds the list through ChatAdpater; a parse failure or network
 * failure shows the noData panel instead. The navigation buttons go through interstitial-ad
 * helpers, while back always opens MainActivity. The first banner falls back from AdMob to a
 * Facebook native banner and then to a Unity banner; the second banner has no fallback.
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
import com.obronix.livechat.Adpater.ChatAdpater;
import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.Adsclass.NoActivityPreLoadAds;
import com.obronix.livechat.GoogleResponse.GetAllChatHistoryResponse;
import com.obronix.livechat.Helper.CommonClass;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.Modal.ChatModal;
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

public class ChatActivity extends AppCompatActivity {
    RecyclerView chatlist;
    RelativeLayout noData;
    /**
     * Both AdMob views are created by the loader methods that onCreate calls, and onDestroy relies
     * on both having been assigned.
     */
    public AdView admob_banner250, admob_banner2501;
    LinearLayout btnHome, btnProfile, btnHistory, btnFriends, btnGift;
    /**
     * Each successful history response appends its rows here, and the same list object is handed
     * to the adapter.
     */
    ArrayList<ChatModal> chatData = new ArrayList<>();
    ArrayList<ChatModal> tempchatData = new ArrayList<>();
    /**
     * Kept as a field so callApi can cancel a request that is still running before it sends a new
     * one.
     */
    AsyncHttpClient asyncHttpClient;
    SharedPreferences sharedPreferences;
    /**
     * banner_250 and banner_2501 are the slots that receive the ad views; banner and banner1 are
     * the wrapper layouts, which are made visible only after an ad loads.
     */
    RelativeLayout banner_250, banner_2501,banner,banner1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // The "ads_data" store supplies AM_BANNER_ID to both banner loaders.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
        chatlist = findViewById(R.id.chatlist);
        noData = findViewById(R.id.noData);

        btnHome = findViewById(R.id.btnHome);
        btnProfile = findViewById(R.id.btnProfile);
        btnHistory = findViewById(R.id.btnHistory);
        btnFriends = findViewById(R.id.btnFriends);
        btnGift = findViewById(R.id.btnGift);

        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);
        NativeAdLayout nativebanner = findViewById(R.id.native_banner_ad_container);
        // Starts the first banner chain; nativebanner is the container that the Facebook fallback
        // inflates into.
        Load250NativeBanner(banner_250, nativebanner);
        banner_2501 = findViewById(R.id.banner_2501);
        banner1 = findViewById(R.id.banner1);
        NativeAdLayout nativebanner1 = findViewById(R.id.native_banner_ad_container1);
        // Second AdMob banner, shown in banner_2501 inside banner1.
        Load250NativeBanner1(banner_2501, nativebanner);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back arrow through the overridden onBackPressed, so it goes
                // to MainActivity rather than popping the back stack.
                onBackPressed();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation button passes its target activity class to showAds instead of
                // calling startActivity itself.
                showAds(MainActivity.class);
            }
        });

        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ProfileActivity.class);
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(HistoryActivity.class);
            }
        });

        btnFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(FriendActivity.class);
            }
        });

        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The gift button shows an interstitial with no target class, and every callback
                // is empty, so this activity does nothing once the ad ends.
                new NoActivityPreLoadAds().FBFBShowIntertistialAds(ChatActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdsLoaded() {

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
        // The history request is sent only after the views and listeners above are in place.
        callApi();
    }

    private void callApi() {
        // The loader opened here is dismissed by the response handler, in each onSuccess branch
        // and in onFailure.
        CommonClass.showLoader(ChatActivity.this);
        if (null != asyncHttpClient) {
            // Cancels requests tied to this context, passing true so requests already running may
            // be interrupted, before the client is replaced.
            asyncHttpClient.cancelRequests(ChatActivity.this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        JSONObject jsObj = new JSONObject();
        try {
            // The body holds a single field; for example, a stored ProfileId of 42 gives
            // {"profileid":42}.
            jsObj.put("profileid", Preference.getInt(ChatActivity.this, "ProfileId"));
            try {
                // The StringEntity constructor can throw UnsupportedEncodingException, which is
                // caught and printed further down.
                StringEntity entity = new StringEntity(jsObj.toString());
                asyncHttpClient.post(ChatActivity.this, "https://api.example:9002/call/GetAllChatHistory",
                        entity, "application/json",
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                                // The bytes are decoded with the platform's default charset before
                                // they reach Gson.
                                String data = new String(responseBody);
                                try {
                                    // If the JSON has no data array, data stays null, and the
                                    // size() call below throws a NullPointerException, which the
                                    // first catch handles by showing noData.
                                    GetAllChatHistoryResponse getAllChatHistoryResponse = new Gson().fromJson(data, GetAllChatHistoryResponse.class);
                                    // Walks indices 0 to size-1; a response with three records
                                    // builds three ChatModal rows.
                                    for (int a = 0; a <= getAllChatHistoryResponse.data.size() - 1; a++) {
                                        ChatModal chatModal;
                                        // Prefixing each field with "" turns every value into a
                                        // String; numbers become their decimal text and a null
                                        // field becomes "null".
                                        chatModal = new ChatModal("" + getAllChatHistoryResponse.data.get(a).chatroomid, "" + getAllChatHistoryResponse.data.get(a).roomcreatorprofileid, "" + getAllChatHistoryResponse.data.get(a).roomjoinprofileid,
                                                "" + getAllChatHistoryResponse.data.get(a).chatmessage, "" + getAllChatHistoryResponse.data.get(a).chatdatetime, "" + getAllChatHistoryResponse.data.get(a).name, "" + getAllChatHistoryResponse.data.get(a).nickname, "" + getAllChatHistoryResponse.data.get(a).profilepic, "" + getAllChatHistoryResponse.data.get(a).unread, "" + getAllChatHistoryResponse.data.get(a).status);
                                        chatData.add(chatModal);
                                    }
                                    // A span count of 1 lays the grid out as a plain vertical
                                    // list.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(ChatActivity.this, 1);
                                    chatlist.setLayoutManager(gridLayoutManager);
                                    ChatAdpater chatAdpater = new ChatAdpater(ChatActivity.this, chatData);
                                    chatlist.setAdapter(chatAdpater);
                                    CommonClass.dismissLoader();
                                    // An empty data array still sets an empty adapter and then
                                    // shows noData; a non-empty one leaves noData as it is.
                                    if (getAllChatHistoryResponse.data.size() > 0) {

                                    } else {
                                        noData.setVisibility(View.VISIBLE);
                                    }
                                } catch (NullPointerException e) {
                                    noData.setVisibility(View.VISIBLE);
                                    CommonClass.dismissLoader();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    noData.setVisibility(View.VISIBLE);
                                    CommonClass.dismissLoader();
                                } catch (Exception e) {
                                    noData.setVisibility(View.VISIBLE);
                                    CommonClass.dismissLoader();
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                                // responseBody can be null when no response arrived; the empty
                                // catch keeps that case from skipping the noData and loader steps
                                // below.
                                try {
                                    String data = new String(responseBody);
                                    Log.e("Error", "" + data + "");
                                } catch (Exception e) {
                                }
                                noData.setVisibility(View.VISIBLE);
                                CommonClass.dismissLoader();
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
     * Hands the target class to FBPreLoadAds together with a listener whose callbacks are all
     * empty, so any navigation after the ad is left to that helper.
     */
    public void showAds(Class aClass) {
        new FBPreLoadAds().ShowIntertistialAds(ChatActivity.this, aClass, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsDismissed() {
            }
            @Override
            public void onAdsFailedToLoad(int i) {

            }

            @Override
            public void onAdsLoaded() {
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
        // Releases both AdMob views before the activity is torn down.
        admob_banner250.destroy();
        admob_banner2501.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this activity, so ChatActivity does not
        // stay on the stack.
        startActivity(new Intent(ChatActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Holds the last Facebook native banner that the fallback in Load250NativeBanner loaded;
     * adView holds the layout inflated for it.
     */
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout adView;
    private void Load250NativeBanner(RelativeLayout banner_250,NativeAdLayout nativeAdLayout) {
        // Uses an empty ad unit ID when the store has no AM_BANNER_ID entry.
        String BannerID = sharedPreferences.getString("AM_BANNER_ID", "");

        admob_banner250 = new AdView(ChatActivity.this);
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(BannerID);

        AdRequest adRequest = new AdRequest.Builder().build();

        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    banner.setVisibility(View.VISIBLE);
                    // Clearing the slot before adding keeps only one AdMob view in it if
                    // onAdLoaded fires more than once; any exception here is swallowed.
                    banner_250.removeAllViews();
                    banner_250.addView(admob_banner250);

                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // AdMob failure starts the second step of the chain, a Facebook native banner
                // placed into the NativeAdLayout passed in.
                super.onAdFailedToLoad(i);
                NativeBannerAd fb_banner;
                fb_banner = new NativeBannerAd(ChatActivity.this, getString(R.string.fb_app_Native_Banner));
                fb_banner.loadAd(fb_banner.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Facebook failure starts the last step of the chain, a Unity banner.
                        Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());
                        // Clears any existing Unity banner before requesting a new one.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(ChatActivity.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // The Unity banner goes into the same banner_250 slot, replacing
                                // whatever is there.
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
                        // Ignores callbacks for any ad other than the instance requested in this
                        // fallback.
                        if (fb_banner == null || fb_banner != ad) {
                            return;
                        }
                        banner.setVisibility(View.VISIBLE);
                        // Inflate Native Banner Ad into Container
                        nativeBannerAd = fb_banner;
                        inflateNativeBannerAd(fb_banner, nativeAdLayout);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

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

    private void Load250NativeBanner1(RelativeLayout banner_2501,NativeAdLayout nativeBannerAd) {
        // Same setup as Load250NativeBanner, reading the same AM_BANNER_ID, but its failure
        // callback only calls super, so a failed load leaves banner1 hidden.
        String BannerID = sharedPreferences.getString("AM_BANNER_ID", "");

        admob_banner2501 = new AdView(ChatActivity.this);
        admob_banner2501.setAdSize(AdSize.BANNER);
        admob_banner2501.setAdUnitId(BannerID);

        AdRequest adRequest = new AdRequest.Builder().build();

        admob_banner2501.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    // The wrapper is revealed only once an ad is ready, and the slot is cleared so
                    // it holds a single AdMob view.
                    banner1.setVisibility(View.VISIBLE);
                    banner_2501.removeAllViews();
                    banner_2501.addView(admob_banner2501);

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
     * Fills the Facebook native banner layout from the ad's metadata and registers it for clicks.
     * The container is a NativeAdLayout, and the AdOptionsView is built against it. The inflated
     * layout must contain the ad_choices_container, title, social context, sponsored label, icon
     * and call-to-action views looked up below. This method is called only after the ad has
     * loaded, so the metadata getters have values.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout nativeAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(ChatActivity.this);
        // Inflate the Ad view.
        adView = (RelativeLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAd, false);
        // Inflated with attachToRoot set to false and then added explicitly, so adView refers to
        // the inflated RelativeLayout itself rather than to the container.
        nativeAd.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ChatActivity.this, nativeBannerAd, nativeAd);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the AdOptionsView first in its container after any previous children are
        // removed.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        // getSponsoredTranslation supplies the localized "sponsored" label that the ad library
        // provides.
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon is registered
        // separately as the media view, and the social context and sponsored label are not
        // clickable.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }



}
