/* Stand-in for the Facebook sign-in SDK: no Facebook service is reached from here. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    static Context applicationContext;

    public static void sdkInitialize(Context context) {
        Context application = context.getApplicationContext();
        // The SDK restores a cached sign-in at start, but here each new application starts signed
        // out.
        if (application != applicationContext) {
            // A new application is a new process: nobody is signed in and no tracker is left.
            applicationContext = application;
            Profile.trackers.clear();
            Profile.setCurrentProfile(null);
        }
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
