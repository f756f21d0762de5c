// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook.share.model;

public class GameRequestContent {
    private final String mMessage;

    private GameRequestContent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public static class Builder {
        private String mMessage;

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(mMessage);
        }
    }
}
