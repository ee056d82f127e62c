package com.zalvilia.xiakexing;

import android.app.Application;

/**
 * The application object; keeps itself so code without a context can reach one.
 */
public class App extends Application {

    private static App mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

    public static App getApplication() {
        return mApplication;
    }
}
