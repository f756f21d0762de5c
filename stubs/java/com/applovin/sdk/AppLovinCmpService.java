// Stand-in for the AppLovin MAX SDK, which can't be had here: its consent form is a plain dialog.
package com.applovin.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AppLovinCmpService {
    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }

    public boolean hasSupportedCmp() {
        return true;
    }

    /** Accepting completes with no error, refusing with an AppLovinCmpError. */
    public void showCmpForExistingUser(Activity activity, final OnCompletedListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Allow personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCompleted(null);
                    }
                })
                .setNegativeButton("Refuse", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCompleted(new AppLovinCmpError());
                    }
                })
                .show();
    }
}
