/*
 * Callback contract through which OkHttpDownloadFileHelp reports a download's start, per-percent
 * progress and failure.
 */
package com.zalvilia.xiakexing.net;

import com.zalvilia.xiakexing.bean.FileDownloadBean;

/**
 * 文件下载回调（在主线程中调用）
 */
public interface IFileHttp {

    /**
     * 下载进度，下载完成时 mode.isDone() 为 true
     */
    void onFileDownloadProgress(FileDownloadBean mode);

    void onFileDownloadStart();

    void onFileDownloadFailure(String value);
}
