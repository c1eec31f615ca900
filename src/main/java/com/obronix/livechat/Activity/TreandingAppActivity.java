/*
 * Shows a three-column grid of apps fetched from a server, a banner ad, a link to a developer page
 * on Google Play, and a start button. The banner is tried in order, each step only after the one
 * before fails. First comes an AdMob view using the id stored under AM_BANNER_ID in the ads_data
 * preferences, then a Facebook native banner, then a Unity banner. Both the start button and the
 * back key pass a destination class to FBPreLoadAds.ShowIntertistialAds instead of navigating
 * directly. The AdMob view is created in onCreate and destroyed in onDestroy.
 */
package com.obronix.livechat.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.obronix.livechat.Adpater.AppList_Adapter;
import com.obronix.livechat.Adsclass.AdmobPreLoadAds;
import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.Modal.splashmodelclass;
import com.obronix.livechat.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TreandingAppActivity extends AppCompatActivity {

    RecyclerView app_list;
    TextView btnStart;
    ImageView btnMoreApps;
    private AsyncHttpClient asyncHttpClient;
    /**
     * banner is the wrapper made visible when an AdMob or Facebook banner loads; banner_250
     * receives the AdMob or Unity view.
     */
    RelativeLayout banner_250, banner;

    public static String TAG = "msg";
    /**
     * Holds the Facebook native banner layout inflated by inflateNativeBannerAd.
     */
    private RelativeLayout adView;
    /**
     * Created by Load250NativeBanner during onCreate and destroyed in onDestroy.
     */
    public AdView admob_banner250;
    SharedPreferences sharedPreferences;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    /**
     * Set only once a Facebook native banner has loaded; the loading code works on its own local
     * of the same name.
     */
    private NativeBannerAd nativeBannerAd;

    RelativeLayout native_ADmobAds_Layout;
    private AdmobPreLoadAds preLoadAds;

    UnifiedNativeAd AdmobNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treanding_app);

        // Must be assigned before Load250NativeBanner, which reads the banner id from it.
        sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);

        app_list = findViewById(R.id.app_list);
        btnStart = findViewById(R.id.btnStart);
        btnMoreApps = findViewById(R.id.btnMoreApps);

        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);
        // The Facebook banner goes into this NativeAdLayout, while AdMob and Unity views go into
        // banner_250.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        Load250NativeBanner(banner_250, nativeAdLayout);

        btnMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ActivityNotFoundException means no installed app can open the URL, so the
                    // user gets a toast instead of a crash.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(TreandingAppActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAds(StartActivity.class);
            }
        });

        // The app list is requested last; the grid stays empty until the response arrives.
        callApiForApplist();
    }

    private void callApiForApplist() {
        // Cancels requests still tied to this context, so only the newest response fills the grid.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        // Posts with no parameters; replies go to WebResposeClass.
        asyncHttpClient.post("https://adserver.example/admin/api_appdetail.php",
                null, new WebResposeClass());
    }

    public class WebResposeClass extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody);
                Log.e("APPLIST", " " + response);
                // Malformed JSON throws here, and an empty body makes Gson return null so the next
                // access throws; both end in the catch and leave the grid without an adapter.
                splashmodelclass obj = new Gson().fromJson(response,
                        splashmodelclass.class);
                // The layout manager is set only on success, just before the adapter.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(TreandingAppActivity.this,3);
                app_list.setLayoutManager(gridLayoutManager);
                AppList_Adapter appListAdapter = new AppList_Adapter(TreandingAppActivity.this, obj.appdetailData, 0);
                app_list.setAdapter(appListAdapter);
            }catch (Exception e){

                Log.d("opopopopopo",""+e);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                error) {
            // Failure is only logged and there is no retry, so the grid stays empty.
            Log.d("opopopopopo","Failed");
        }
    }

    /**
     * Hands the destination class to FBPreLoadAds; every listener callback is empty, so this
     * activity takes no action on any ad outcome and never finishes itself here.
     */
    public void showAds(Class aClass) {
        new FBPreLoadAds().ShowIntertistialAds(this, aClass, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsDismissed() {
            }

            @Override
            public void onAdsFailedToLoad(int i) {
            }

            @Override
            public void onAllEmpty() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLoggingImpression() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the AdMob banner view before the activity is torn down.
        admob_banner250.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not close this screen; it takes the same
        // interstitial path as the start button, with BackActivity as the target.
        showAds(BackActivity.class);
    }


    /**
     * Builds an AdMob banner for the stored id, empty when AM_BANNER_ID is absent, and starts the
     * fallback chain; layout and ad_container are the views given in onCreate.
     */
    private void Load250NativeBanner(RelativeLayout layout, NativeAdLayout ad_container) {
        String bannerId = sharedPreferences.getString("AM_BANNER_ID", "");
        admob_banner250 = new AdView(this);
        admob_banner250.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        admob_banner250.setAdUnitId(bannerId);

        // The listener is set before loadAd further down, so every callback of this request
        // reaches it.
        com.google.android.gms.ads.AdRequest request =
                new com.google.android.gms.ads.AdRequest.Builder().build();
        admob_banner250.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Shows the wrapper, then replaces whatever layout holds with the banner; any
                    // exception here is swallowed and the banner is simply not shown.
                    banner.setVisibility(View.VISIBLE);
                    layout.removeAllViews();
                    layout.addView(admob_banner250);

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
                // AdMob failed: fall back to a Facebook native banner, then to Unity
                NativeBannerAd nativeBannerAd = new NativeBannerAd(TreandingAppActivity.this,
                        getString(R.string.fb_app_Native_Banner));
                // A new local NativeBannerAd is made on each AdMob failure, with its id from the
                // fb_app_Native_Banner string resource.
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());

                        // Destroys any Unity banner left from before, so only the one loaded next
                        // is in use.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(TreandingAppActivity.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // Replaces the contents of banner_250 with the Unity view.
                                banner_250.removeAllViews();
                                banner_250.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String s) {
                                // Called when the banner view object has been destroyed
                            }

                            @Override
                            public void onUnityBannerShow(String s) {
                                // Called when the banner is visible to an user
                            }

                            @Override
                            public void onUnityBannerClick(String s) {
                                // Called on a banner click
                            }

                            @Override
                            public void onUnityBannerHide(String s) {
                                // Called when the banner is no more visible
                            }

                            @Override
                            public void onUnityBannerError(String s) {
                            }
                        });

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignore callbacks that belong to a different ad
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        banner.setVisibility(View.VISIBLE);
                        // Stored in the field only once loaded, then inflated into the
                        // NativeAdLayout passed from onCreate.
                        TreandingAppActivity.this.nativeBannerAd = nativeBannerAd;
                        inflateNativeBannerAd(nativeBannerAd, ad_container);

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

        admob_banner250.loadAd(request);

    }

    /**
     * Clears earlier view registrations of the ad, inflates native_banner_ad_layout, fills it from
     * the ad's metadata and registers it so the SDK tracks clicks and impressions.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout ad_container) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Inflate Native Banner Ad into Container
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (RelativeLayout) inflater.inflate(R.layout.native_banner_ad_layout, ad_container, false);
        // The inflate call used attachToRoot false, so the container's layout params are applied
        // but the view must be added here explicitly.
        ad_container.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices holder is cleared and the options view is put at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, ad_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext =  adView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel =  adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView =  adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction =  adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are clickable; the icon view is passed separately as the
        // ad's icon.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

}
