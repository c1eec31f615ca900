// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the old API): no ad is ever served here.
// Nothing is ever loaded, so there is never an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(holder);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
