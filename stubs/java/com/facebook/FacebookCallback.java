// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
