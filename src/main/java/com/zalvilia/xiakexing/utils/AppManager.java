/*
 * Process-wide singleton holding a list of live Activity instances. Activities add and remove
 * themselves, and finishActivity closes every instance of one exact class.
 */
package com.zalvilia.xiakexing.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理：打开的页面都记在这里，可按类名关闭
 */
public class AppManager {

    private static AppManager instance;
    private List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        // Created on the first call and kept for the life of the process.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈（已在栈中的不重复添加）
     */
    public void addActivity(Activity activity) {
        // The contains check keeps the same activity from being listed twice.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 页面销毁时移出栈
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so removing from activityStack inside the loop cannot throw
        // ConcurrentModificationException; getClass().equals matches the exact class, not
        // subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
