/*
 * Keeps only the AdMob rows and stores their banner and interstitial unit ids in one
 * SharedPreferences edit, applied once after the loop.
 */
package com.obronix.livechat.Adsclass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Writes the AdMob unit ids into the "ads_data" preferences, under the keys the screens read.
 */
public class Ads_Ids {

    public void ADs_IDs_set(Context context, webservide_adskey adskey) {
        ADs_IDs_set_static(context, adskey.data);
    }

    public void ADs_IDs_set_static(Context context, ArrayList<webservide_adskeystatic> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).edit();
        // Rows of other types are ignored. If several AdMob rows share a type, the last one wins,
        // because each row writes the same key.
        for (webservide_adskeystatic row : list) {
            if (!"AdMob".equals(row.network)) {
                continue;
            }
            if ("Banner".equals(row.type)) {
                editor.putString("AM_BANNER_ID", row.id);
            } else if ("Interstitial".equals(row.type)) {
                editor.putString("AM_INTERSTITIAL_ID", row.id);
            }
        }
        editor.apply();
    }
}
