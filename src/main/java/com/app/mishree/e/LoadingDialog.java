/*
 * Wraps one ProgressDialog built for the given activity and made non-cancelable, so back cannot
 * close it; show and dismiss swallow failures such as a window whose activity has gone.
 */
package com.app.mishree.e;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * LoadingDialog is the plain progress dialog shown while an interstitial ad is on its way.
 */
public class LoadingDialog {
    private ProgressDialog dialog;

    public LoadingDialog(Activity pActivity) {
        dialog = new ProgressDialog(pActivity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
    }

    public void show() {
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
