/*
 * Mutable holder for the state of one file download: total size, bytes received so far, a progress
 * value and a done flag. Each setter stores its value as given. Nothing here derives progress from
 * the byte counts or sets the done flag, so whoever updates the download must keep the four fields
 * consistent. toString prints all four fields for logging.
 */
package com.zalvilia.xiakexing.bean;

public class FileDownloadBean {
    /**
     * 文件的总大小
     */
    private long allBytes;
    /**
     * 当前已下载的文件大小
     */
    private long currentBytes;
    /**
     * 下载的进度
     */
    private float progress;
    /**
     * 文件是否下载完成
     */
    private boolean isDone = false;

    public long getAllBytes() {
        return allBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public boolean isDone() {
        return isDone;
    }

    public float getProgress() {
        return progress;
    }

    public void setAllBytes(long allBytes) {
        this.allBytes = allBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Prints the fields in the order allBytes, currentBytes, isDone, progress, which differs
        // from their declaration order.
        return "FileDownloadBean{" +
                "allBytes=" + allBytes +
                ", currentBytes=" + currentBytes +
                ", isDone=" + isDone +
                ", progress=" + progress +
                '}';
    }
}
