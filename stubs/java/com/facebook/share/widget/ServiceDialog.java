// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached. A dialog
// is the service's screen, an activity started for a result under the dialog's own request code.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.function.Function;

abstract class ServiceDialog<CONTENT, RESULT> {
    private final Activity mActivity;
    private final int mRequestCode;

    ServiceDialog(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
    }

    abstract Intent toIntent(CONTENT content);

    abstract RESULT toResult(Intent data);

    public void show(CONTENT content) {
        mActivity.startActivityForResult(toIntent(content), mRequestCode);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.registerCallback(mRequestCode, callback, new Function<Intent, RESULT>() {
            public RESULT apply(Intent data) {
                return toResult(data);
            }
        });
    }
}
