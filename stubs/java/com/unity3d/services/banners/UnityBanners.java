// Stand-in for Unity Ads (com.unity3d.ads, com.unity3d.services.banners): no ad is ever served here.
// A banner load answers onUnityBannerError later on the main looper, to the listener set by then.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void destroy() {
    }

    public static void loadBanner(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityBannerError("No fill for placement " + placementId);
                }
            }
        });
    }

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }
}
