/*
 * Shares one fixed pool of five threads, created on first request; the synchronized getter ensures
 * that concurrent first callers receive the same pool.
 */
package com.zalvilia.xiakexing.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ThreadManager {

    private static ExecutorService mLongPool;

    /**
     * 执行耗时任务（如网络、文件读写）的线程池
     */
    public static synchronized ExecutorService getLongPool() {
        if (mLongPool == null) {
            mLongPool = Executors.newFixedThreadPool(5);
        }
        return mLongPool;
    }
}
