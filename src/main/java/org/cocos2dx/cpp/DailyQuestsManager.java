/*
 * Keeps the newest instance in gDaily for the static entry points. initDailyQuestManager runs init
 * on that instance, and init, showQuests and sendEvevnt all have empty bodies.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class DailyQuestsManager  {
    protected Activity mActivity;
    GoogleApiClient mGoogleApiClient;

    private static DailyQuestsManager gDaily;

    public DailyQuestsManager(Activity activity, GoogleApiClient googleApiClient) {
        mActivity = activity;
        gDaily = this;
        mGoogleApiClient = googleApiClient;
    }


    public void init()
    {


    }

    public static void showQuests(){

    }

    public static void sendEvevnt(String name, int count){

    }

    public static native void onCompleted(String name);
    public static  void initDailyQuestManager() {
        gDaily.init();
    }
}
