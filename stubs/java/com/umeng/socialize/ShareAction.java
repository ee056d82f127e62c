// Stand-in for the Umeng share service: share()/open() complete at once and call back onStart+onResult on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private String text;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike the real SDK, where a share can fail or be cancelled, onError and onCancel are never
     * called here. Each share reports a result, even when no platform was set and the target is
     * null.
     */
    public void share() {
        deliver(platform);
    }

    // No share board: open() shares to the first platform of the display list.
    public void open() {
        deliver(displayList != null && displayList.length > 0 ? displayList[0] : platform);
    }

    private void deliver(final SHARE_MEDIA target) {
        Log.i("ShareAction", "share to " + target + ": " + text + " " + web);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(target);
                    listener.onResult(target);
                }
            }
        });
    }
}
