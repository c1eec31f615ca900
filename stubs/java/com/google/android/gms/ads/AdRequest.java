// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the old API): no ad is ever served here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Answers a load later on the main looper, as "no fill", to the listener set by then. */
    static void answerNoFill(final AdListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener != null) {
                    holder.listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    static class AdListenerHolder {
        AdListener listener;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
