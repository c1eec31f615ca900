// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the old API): no ad is ever served here.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
