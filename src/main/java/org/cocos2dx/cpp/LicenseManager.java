/*
 * Stores the activity it is given. initLicense has an empty body, so neither the key nor SALT is
 * read by any method shown here.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

public class LicenseManager {
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static final byte[] SALT = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0};
    // Protected Members
    protected Activity mActivity;


    public LicenseManager(Activity activity) {
        mActivity = activity;
    }

    public void initLicense()
    {

    }
}
