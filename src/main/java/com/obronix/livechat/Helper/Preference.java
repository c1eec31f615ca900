/*
 * Wraps one private SharedPreferences file with typed get and put helpers. Each put goes through
 * apply, which writes to disk in the background while later reads see the new value at once.
 */
package com.obronix.livechat.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings ("Loging", "ProfileId", "Gender", "Name", "chectRating"), all in one
 * SharedPreferences file.
 */
public class Preference {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("livechat_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as false, 0 or null, so "Loging" is false before sign-up and ProfileId is
     * 0.
     */
    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return get(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
