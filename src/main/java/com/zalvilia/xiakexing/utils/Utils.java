/*
 * Returns the application object from App as a Context.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

import com.zalvilia.xiakexing.App;

/**
 * 全局上下文
 */
public class Utils {

    public static Context getContext() {
        return App.getApplication();
    }
}
