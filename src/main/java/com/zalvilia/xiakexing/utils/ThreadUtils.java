package com.zalvilia.xiakexing.utils;

/**
 * 线程控制类
 * 
 */
public class ThreadUtils {

	/**
	 * 在主线程中执行任务
	 * 
	 * @param r
	 */
	public static void runOnUIThread(Runnable r) {
		// Runs inline when already on the main thread, so r may finish before this method returns.
		if (UIUtils.isRunInMainThread()) {// 当前运行在主线程中，直接执行
			r.run();
		} else {
			UIUtils.post(r);
		}
	}

	/**
	 * 在子线程中执行任务
	 * 
	 * @param r
	 */
	public static void runOnSubThread(Runnable r) {
		ThreadManager.getLongPool().execute(r);
	}
}
