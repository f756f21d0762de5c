// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds only the link and quote; the SDK's class also carries a hashtag and ref.
 */
public class ShareLinkContent {
    private final Uri mContentUrl;
    private final String mQuote;

    private ShareLinkContent(Uri contentUrl, String quote) {
        mContentUrl = contentUrl;
        mQuote = quote;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public String getQuote() {
        return mQuote;
    }

    public static class Builder {
        private Uri mContentUrl;
        private String mQuote;

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            mQuote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(mContentUrl, mQuote);
        }
    }
}
