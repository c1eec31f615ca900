// Stand-in for Unity Ads (com.unity3d.ads, com.unity3d.services.banners): no ad is ever served here.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void load(String placementId) {
    }
}
