// Stand-in for the Facebook SDK, which can't be had here: no Facebook server is reached.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/** The game request screen gets the extra "message"; its OK result names the recipients' ids in "recipients". */
public class GameRequestDialog extends ServiceDialog<GameRequestContent, GameRequestDialog.Result> {
    public static final String ACTION_GAME_REQUEST = "com.facebook.GAME_REQUEST";

    public GameRequestDialog(Activity activity) {
        super(activity, 0xFB03);
    }

    Intent toIntent(GameRequestContent content) {
        return new Intent(ACTION_GAME_REQUEST).putExtra("message", content.getMessage());
    }

    Result toResult(Intent data) {
        ArrayList<String> recipients = data == null ? null : data.getStringArrayListExtra("recipients");
        return new Result(recipients == null ? new ArrayList<String>() : recipients);
    }

    public static class Result {
        private final List<String> mRequestRecipients;

        Result(List<String> requestRecipients) {
            mRequestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return mRequestRecipients;
        }
    }
}
