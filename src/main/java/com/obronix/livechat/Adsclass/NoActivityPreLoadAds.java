package com.obronix.livechat.Adsclass;

import android.app.Activity;

/**
 * Shows a preloaded interstitial, as FBPreLoadAds does, and opens no screen after it.
 */
public class NoActivityPreLoadAds {

    public interface OnIntertistialAdsListner extends FBPreLoadAds.OnIntertistialAdsListner {
    }

    public void FBFBShowIntertistialAds(Activity activity, OnIntertistialAdsListner listner) {
        new FBPreLoadAds().show(activity, null, listner);
    }
}
