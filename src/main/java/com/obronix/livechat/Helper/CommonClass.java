package com.obronix.livechat.Helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog that the list screens show while their request runs; one at a time.
 */
public class CommonClass {

    private static ProgressDialog loader;

    public static void showLoader(Context context) {
        dismissLoader();
        loader = new ProgressDialog(context);
        loader.setMessage("Loading...");
        loader.setCancelable(false);
        loader.show();
    }

    public static void dismissLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        loader = null;
    }
}
