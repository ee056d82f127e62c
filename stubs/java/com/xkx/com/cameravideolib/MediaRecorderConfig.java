// Replacement for the cameravideolib recorder settings: a Parcelable value built with MediaRecorderConfig.Buidler.
package com.xkx.com.cameravideolib;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaRecorderConfig implements Parcelable {

    private final boolean fullScreen;
    private final int inVideoWidth;
    private final int inVideoHeight;
    private final int outVideoWidth;
    private final int outVideoHeight;
    private final int recordTimeMax;
    private final int recordTimeMin;
    private final int maxFrameRate;
    private final int videoBitrate;
    private final int captureThumbnailsTime;

    private MediaRecorderConfig(Buidler b) {
        fullScreen = b.fullScreen;
        inVideoWidth = b.inVideoWidth;
        inVideoHeight = b.inVideoHeight;
        outVideoWidth = b.outVideoWidth;
        outVideoHeight = b.outVideoHeight;
        recordTimeMax = b.recordTimeMax;
        recordTimeMin = b.recordTimeMin;
        maxFrameRate = b.maxFrameRate;
        videoBitrate = b.videoBitrate;
        captureThumbnailsTime = b.captureThumbnailsTime;
    }

    protected MediaRecorderConfig(Parcel in) {
        fullScreen = in.readInt() != 0;
        inVideoWidth = in.readInt();
        inVideoHeight = in.readInt();
        outVideoWidth = in.readInt();
        outVideoHeight = in.readInt();
        recordTimeMax = in.readInt();
        recordTimeMin = in.readInt();
        maxFrameRate = in.readInt();
        videoBitrate = in.readInt();
        captureThumbnailsTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fullScreen ? 1 : 0);
        dest.writeInt(inVideoWidth);
        dest.writeInt(inVideoHeight);
        dest.writeInt(outVideoWidth);
        dest.writeInt(outVideoHeight);
        dest.writeInt(recordTimeMax);
        dest.writeInt(recordTimeMin);
        dest.writeInt(maxFrameRate);
        dest.writeInt(videoBitrate);
        dest.writeInt(captureThumbnailsTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel in) {
            return new MediaRecorderConfig(in);
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getInVideoWidth() {
        return inVideoWidth;
    }

    public int getInVideoHeight() {
        return inVideoHeight;
    }

    public int getOutVideoWidth() {
        return outVideoWidth;
    }

    public int getOutVideoHeight() {
        return outVideoHeight;
    }

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public static class Buidler {
        private boolean fullScreen;
        private int inVideoWidth;
        private int inVideoHeight;
        private int outVideoWidth;
        private int outVideoHeight;
        private int recordTimeMax;
        private int recordTimeMin;
        private int maxFrameRate;
        private int videoBitrate;
        private int captureThumbnailsTime;

        public Buidler fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Buidler setInVideoWidth(int width) {
            inVideoWidth = width;
            return this;
        }

        public Buidler setInVideoHeight(int height) {
            inVideoHeight = height;
            return this;
        }

        public Buidler setOutVideoWidth(int width) {
            outVideoWidth = width;
            return this;
        }

        public Buidler setOutVideoHeight(int height) {
            outVideoHeight = height;
            return this;
        }

        public Buidler recordTimeMax(int time) {
            recordTimeMax = time;
            return this;
        }

        public Buidler recordTimeMin(int time) {
            recordTimeMin = time;
            return this;
        }

        public Buidler maxFrameRate(int rate) {
            maxFrameRate = rate;
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            videoBitrate = bitrate;
            return this;
        }

        public Buidler captureThumbnailsTime(int time) {
            captureThumbnailsTime = time;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
