/*
 * Static helpers that return the application context from App and detect or post to the main
 * thread.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvilia.xiakexing.App;

/**
 * 全局上下文与主线程
 */
public class UIUtils {

    public static Context getContext() {
        return App.getApplication();
    }

    /**
     * 当前是否在主线程
     */
    public static boolean isRunInMainThread() {
        // Compares the calling thread's looper with the main one; a thread without a looper gets
        // null and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程中执行
     */
    public static boolean post(Runnable r) {
        // Creates a new main-thread Handler on each call; returns false if the runnable could not
        // be queued.
        return new Handler(Looper.getMainLooper()).post(r);
    }
}
