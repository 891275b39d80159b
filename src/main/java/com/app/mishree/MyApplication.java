/*
 * Application subclass whose onCreate adds nothing to the platform default.
 */
package com.app.mishree;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
