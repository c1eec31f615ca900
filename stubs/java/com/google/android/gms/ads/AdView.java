// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the old API): no ad is ever served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(holder);
    }

    public void destroy() {
        holder.listener = null;
    }
}
