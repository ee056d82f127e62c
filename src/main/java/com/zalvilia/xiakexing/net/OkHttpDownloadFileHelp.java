/*
 * postAsyn posts the start event, then enqueues an OkHttp call. The background callback streams
 * the body into the target file in 8 KB chunks, reports each new whole percent through
 * sendProgress and sends a final done event. Errors are reported through sendFailure. Every event
 * reaches the listener stored by setIFileHttp via mHandler. The listener has to be set before
 * postAsyn, because each posted runnable calls it without a null check.
 */
package com.zalvilia.xiakexing.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zalvilia.xiakexing.bean.FileDownloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：用 OkHttp 把地址的内容保存到外部存储根目录下的指定文件，
 * 开始、进度、失败和完成都在主线程回调 IFileHttp。
 */
public class OkHttpDownloadFileHelp {

    /**
     * One client per helper instance; each postAsyn call enqueues a new call on it.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so every listener call posted through it runs on the UI thread,
     * whichever thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IFileHttp mIFileHttp;

    public void setIFileHttp(IFileHttp iFileHttp) {
        this.mIFileHttp = iFileHttp;
    }

    /**
     * 异步下载
     *
     * @param url      下载地址
     * @param fileName 保存的文件名
     */
    public void postAsyn(String url, String fileName) {
        // The target path is fixed before the request starts; an existing file with that name is
        // overwritten once the body arrives.
        final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
        // Start is posted rather than called directly, so it lands on the main queue before any
        // progress or failure that the OkHttp thread posts later.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIFileHttp.onFileDownloadStart();
            }
        });
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below run off
        // the main thread and must forward results through mHandler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failure; the exception message may be null and is passed on as
                // is.
                sendFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status becomes a failure with the code appended, e.g. 404 gives
                // 下载失败：404; the response is closed first because its body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailure("下载失败：" + response.code());
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // contentLength is -1 when the server sends no length; then no per-percent
                    // events are sent, only the final done event.
                    long total = response.body().contentLength();
                    long current = 0;
                    // Starts at -1 so the first chunk always reports, even when it rounds down to
                    // 0%.
                    int lastPercent = -1;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    // 8 KB buffer; a read may return fewer bytes, so only len bytes are written
                    // each time.
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        current += len;
                        if (total > 0) {
                            // Multiplies before dividing in long arithmetic: 8192 of 1000000 bytes
                            // gives 819200 / 1000000 = 0%, and 500000 bytes gives 50%.
                            int percent = (int) (current * 100 / total);
                            // 进度每变化 1% 才通知一次
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                sendProgress(total, current, percent, false);
                            }
                        }
                    }
                    fos.flush();
                    // The done event uses current for both byte counts, so it reports 100% with
                    // real sizes even when the length was unknown.
                    sendProgress(current, current, 100, true);
                } catch (IOException e) {
                    // A read or write error mid-stream becomes a failure; bytes already written
                    // stay in the file and no done event is sent.
                    sendFailure(e.getMessage());
                } finally {
                    // Streams are closed on success and on failure; a close error is only logged,
                    // and the response is still closed after it.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    response.close();
                }
            }
        });
    }

    /**
     * Builds a new bean for each event, so every posted runnable carries its own values; the
     * percent arrives as a whole number widened to float.
     */
    private void sendProgress(long allBytes, long currentBytes, float progress, boolean isDone) {
        final FileDownloadBean mode = new FileDownloadBean();
        mode.setAllBytes(allBytes);
        mode.setCurrentBytes(currentBytes);
        mode.setProgress(progress);
        mode.setDone(isDone);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIFileHttp.onFileDownloadProgress(mode);
            }
        });
    }

    /**
     * Forwards the message to the failure callback on the main thread; the message may be null
     * when it comes from an exception.
     */
    private void sendFailure(final String value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIFileHttp.onFileDownloadFailure(value);
            }
        });
    }
}
