/*
 * Serves as a menu screen whose buttons open profile, friends, chat, history, a video call and a
 * gift ad, with most navigation handed to an interstitial ad helper along with the target activity
 * class. onCreate first looks up the buttons, then opens a socket that announces the stored
 * profile id once connected, and fills a banner slot through a chain that tries AdMob, then a
 * Facebook native banner, then a Unity banner. Profile and history sit behind a rating dialog
 * until the shared "chectRating" preference is true. Back navigation always goes to Home2Activity
 * and ends this screen.
 */
package com.obronix.livechat.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.Adsclass.NoActivityPreLoadAds;
import com.obronix.livechat.Helper.Preference;
import com.obronix.livechat.R;
import com.obronix.livechat.VideoCallModual.CameraActivity;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public static String TAG = "msg";
    /**
     * Menu buttons; findControls fills them, and it must run before onCreate attaches their click
     * listeners or those calls hit null.
     */
    LinearLayout btnProfile, btnFriends, btnChat, btnHistory, startVideoCall,btnGift;
    /**
     * Replaced by a new helper on every showAds call, so it only ever refers to the most recent
     * interstitial request.
     */
    private FBPreLoadAds preLoadAds;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    /**
     * Set only in the Facebook onAdLoaded path, after the loaded ad is confirmed to be the one
     * requested.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Stays null if IO.socket throws, since the catch only logs.
     */
    private Socket socket;
    /**
     * Holds the most recently inflated Facebook native banner layout.
     */
    private RelativeLayout adView;
    /**
     * The "ads_data" preference file; Load250NativeBanner reads the AdMob unit id from it, so it
     * must be assigned before that call.
     */
    SharedPreferences sharedPreferences;
    /**
     * Created in Load250NativeBanner during onCreate and released in onDestroy.
     */
    public AdView admob_banner250;
    RelativeLayout banner_250, native_ADmobAds_Layout,banner;
    int last = 0;
    UnifiedNativeAd AdmobNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);

        findControls();
        socketConnecttion();


        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);
        NativeAdLayout bannerAdContainer = findViewById(R.id.native_banner_ad_container);
        // banner_250 receives an AdMob or Unity view, bannerAdContainer receives a Facebook
        // layout, and banner is made visible on AdMob or Facebook success.
        Load250NativeBanner(banner_250, bannerAdContainer);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the flag is true, which only the rating dialog's update button sets, the
                // click goes straight to the ad helper; otherwise the dialog is built anew on
                // every click.
                if (Preference.getBoolean(MainActivity.this, "chectRating")) {
                    showAds(ProfileActivity.class);
                }
                else{
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the user must leave through the close or update control,
                    // and both of them go on to showAds.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_rating);
                    TextView closePopup = dialog.findViewById(R.id.closePopup);
                    LinearLayout btnUpdate = dialog.findViewById(R.id.btnUpdate);
                    ScaleRatingBar rateus = dialog.findViewById(R.id.simpleRatingBar);
                    rateus.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                            // Ratings up to 3 offer only the close control and higher ones only
                            // the update button; for example, 3 shows close, while 4 shows update.
                            if (rating <= 3) {
                                closePopup.setVisibility(View.VISIBLE);
                                btnUpdate.setVisibility(View.GONE);
                            } else {
                                closePopup.setVisibility(View.GONE);
                                btnUpdate.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The flag is stored before the store launch, so even if
                                // startActivity throws, later clicks skip the dialog.
                                Preference.putBoolean(MainActivity.this, "chectRating", true);
                                dialog.dismiss();
                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                // If no app handles the market URI, startActivity throws
                                // ActivityNotFoundException, which the catch below turns into a
                                // plain showAds call.
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                startActivity(intent);
                                showAds(ProfileActivity.class);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                showAds(ProfileActivity.class);
                            }
                        }
                    });
                    closePopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Storing false keeps the gate closed, so the rating dialog
                                // appears again on the next profile or history click.
                                Preference.putBoolean(MainActivity.this, "chectRating", false);
                                dialog.dismiss();
                                showAds(ProfileActivity.class);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    dialog.show();

                }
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
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag as the profile button, so accepting the rating from either button
                // unlocks both.
                if (Preference.getBoolean(MainActivity.this, "chectRating")) {
                    showAds(HistoryActivity.class);
                }
                else{
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_rating);
                    TextView closePopup = dialog.findViewById(R.id.closePopup);
                    LinearLayout btnUpdate = dialog.findViewById(R.id.btnUpdate);
                    ScaleRatingBar rateus = dialog.findViewById(R.id.simpleRatingBar);
                    rateus.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                            if (rating <= 3) {
                                closePopup.setVisibility(View.VISIBLE);
                                btnUpdate.setVisibility(View.GONE);
                            } else {
                                closePopup.setVisibility(View.GONE);
                                btnUpdate.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Preference.putBoolean(MainActivity.this, "chectRating", true);
                                dialog.dismiss();
                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                startActivity(intent);
                                showAds(HistoryActivity.class);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                showAds(HistoryActivity.class);
                            }
                        }
                    });
                    closePopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Preference.putBoolean(MainActivity.this, "chectRating", false);
                                dialog.dismiss();
                                showAds(HistoryActivity.class);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    dialog.show();

                }
            }
        });
        startVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProfileId is stored as an int and passed as text; String.valueOf on the gender
                // turns a null result into the text "null".
                String userName = String.valueOf(Preference.getInt(MainActivity.this, "ProfileId"));
                String userGnder = String.valueOf(Preference.getString(MainActivity.this, "Gender"));
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("userGnder", userGnder);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh helper is made per click and every callback is empty, so this screen
                // does nothing in response to the ad's outcome.
                new NoActivityPreLoadAds().FBFBShowIntertistialAds(MainActivity.this, new NoActivityPreLoadAds.OnIntertistialAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLoggingImpression() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAllEmpty() {

                    }
                });
            }
        });
    }
    /**
     * Connects without waiting for the handshake; the result is checked 3 seconds later, and a
     * handshake still running then registers the user when it is done.
     */
    private void socketConnecttion() {
        try {

            {
                // connect returns at once while the handshake runs in the background, which is why
                // the status is checked later.
                socket = IO.socket("https://socket.example:9002/");
                socket.connect();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // The Handler is bound to the main looper, so the delayed check runs on the UI thread 3000
        // ms after connect.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(socket.connected())
                {
                    Log.e(TAG, "Socket Connected" );
                    JSONObject listener = new JSONObject();
                    try {
                        // Payload is {"username": ProfileId}; if put throws, the error is only
                        // logged and the event is still sent.
                        listener.put("username", Preference.getInt(MainActivity.this,"ProfileId"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    socket.emit("connected", listener);
                }
                else {
                    Log.e(TAG, "Socket Not Connected" );
                    // The runnable captures itself so the connect listener can repeat the exact
                    // same check; once removes the listener after one firing.
                    final Runnable check = this;
                    socket.once(Socket.EVENT_CONNECT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            // Runs on the socket library's event thread rather than through the
                            // Handler, and by then connected() is true, so the emit branch is
                            // taken.
                            check.run();
                        }
                    });
                }

            }
        }, 3000);
    }

    /**
     * Starts an interstitial through FBPreLoadAds, passing activityClass so the helper handles
     * opening the target screen; all callbacks are empty, so no extra work happens here on load,
     * failure, click or dismissal.
     */
    public void showAds(Class activityClass) {
        preLoadAds  = new FBPreLoadAds();
        preLoadAds.ShowIntertistialAds(MainActivity.this, activityClass, new FBPreLoadAds.OnIntertistialAdsListner() {

            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int i) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAllEmpty() {

            }
        });
    }
    /**
     * Binds the six menu buttons from activity_main; later lookups for the banner slots and the
     * back arrow happen in onCreate itself.
     */
    private void findControls() {

        btnProfile = findViewById(R.id.btnProfile);
        btnFriends = findViewById(R.id.btnFriends);
        btnHistory = findViewById(R.id.btnHistory);
        btnChat = findViewById(R.id.btnChat);
        startVideoCall = findViewById(R.id.startVideoCall);
        btnGift = findViewById(R.id.btnGift);

    }
    /**
     * Loads an AdMob banner in the standard BANNER size, using the AM_BANNER_ID preference, or an
     * empty id when that key is absent; the fallbacks start only from onAdFailedToLoad, so a
     * successful AdMob load never triggers them.
     */
    private void Load250NativeBanner(RelativeLayout my_banner, NativeAdLayout my_banner250) {
        String bannerId = sharedPreferences.getString("AM_BANNER_ID", "");

        admob_banner250 = new AdView(MainActivity.this);
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(bannerId);
        final AdRequest adRequest = new AdRequest.Builder().build();

        admob_banner250.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    banner.setVisibility(View.VISIBLE);
                    // Clearing the slot first keeps a second onAdLoaded from adding a view that
                    // already has a parent, which would throw; any exception here is swallowed.
                    my_banner.removeAllViews();
                    my_banner.addView(admob_banner250);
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

                // AdMob failed: try a Facebook native banner instead
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(MainActivity.this, getString(R.string.fb_app_Native_Banner));
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w(TAG, "Fb 250 Failed To Load " + adError.getErrorMessage());
                        // Facebook failed as well: fall back to a Unity banner
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(MainActivity.this, MainActivity.this.getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {

                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // In onCreate's call banner_250 and my_banner are the same view,
                                // so the Unity banner lands in the AdMob slot.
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
                        // Ignores a callback for any ad other than the instance requested here.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        banner.setVisibility(View.VISIBLE);
                        MainActivity.this.nativeBannerAd = nativeBannerAd;
                        inflateNativeBannerAd(nativeBannerAd, my_banner250);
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
     * Builds the Facebook native banner view: it unregisters the ad from any earlier view,
     * inflates native_banner_ad_layout into the container, adds the ad-choices control, fills
     * title, social context, sponsored label and call to action from the ad, then registers the
     * view so clicks are reported.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAdNew, NativeAdLayout bannerAdContainer) {

        nativeBannerAdNew.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);


        // Inflated with attachToRoot false so the inflater returns the RelativeLayout itself,
        // which is then added explicitly.
        adView = (RelativeLayout) inflater.inflate(R.layout.native_banner_ad_layout, bannerAdContainer, false);
        bannerAdContainer.addView(adView);

        // Create a AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        // Placed at index 0 of a container cleared just before, so exactly one options control is
        // shown.
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAdNew, bannerAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAdNew.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAdNew.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAdNew.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAdNew.getAdSocialContext());

        sponsoredLabel.setText(nativeBannerAdNew.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are clickable; the MediaView is passed in as
        // the icon view.
        nativeBannerAdNew.registerViewForInteraction(adView, nativeAdIconView, clickableViews);


    }
    @Override
    protected void onDestroy() {
        // Load250NativeBanner always runs in onCreate, so the AdView exists by the time the
        // activity is destroyed.
        admob_banner250.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back, including the back arrow set up in onCreate, always opens Home2Activity and
        // finishes this screen instead of returning to the previous one.
        startActivity(new Intent(this,Home2Activity.class));
        finish();

    }
}
