// Stand-in for cameravideolib's EGL setup: no EGL display or context is created; release() does nothing.
package com.xkx.com.cameravideolib.gles;

import android.opengl.EGLContext;

public class EglCore {

    public static final int FLAG_RECORDABLE = 0x01;

    public EglCore(EGLContext sharedContext, int flags) {
    }

    public void release() {
    }
}
