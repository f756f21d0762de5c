// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** The share screen gets the link in the extra "link" and the text in "quote". */
public class ShareDialog extends ServiceDialog<ShareLinkContent, Sharer.Result> {
    public static final String ACTION_SHARE = "com.facebook.SHARE";

    public ShareDialog(Activity activity) {
        super(activity, 0xFB02);
    }

    Intent toIntent(ShareLinkContent content) {
        return new Intent(ACTION_SHARE).putExtra("link", String.valueOf(content.getContentUrl()))
                .putExtra("quote", content.getQuote());
    }

    Sharer.Result toResult(Intent data) {
        return new Sharer.Result();
    }
}
