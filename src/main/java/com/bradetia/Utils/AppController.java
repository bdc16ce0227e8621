/*
 * Runs IOUtils.init in Application.onCreate, which comes before every activity, so the preferences
 * store is open before any screen needs it.
 */
package com.bradetia.Utils;

import android.app.Application;

/**
 * Gives IOUtils the app's preferences before any screen opens.
 */
public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        IOUtils.init(this);
    }
}
