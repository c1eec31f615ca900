/*
 * Second home screen with one start button that hands navigation to FBPreLoadAds. That class shows
 * a preloaded interstitial and opens MainActivity once the ad is closed, or opens it at once when
 * no ad is ready.
 */
package com.obronix.livechat.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obronix.livechat.Adsclass.FBPreLoadAds;
import com.obronix.livechat.R;

/**
 * Second home screen: its start button leads on, through the interstitial, to MainActivity.
 */
public class Home2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener callback is empty because FBPreLoadAds itself starts
                // MainActivity. This screen is not finished, so it stays in the back stack below.
                new FBPreLoadAds().ShowIntertistialAds(Home2Activity.this, MainActivity.class, new FBPreLoadAds.OnIntertistialAdsListner() {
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
        });
    }
}
