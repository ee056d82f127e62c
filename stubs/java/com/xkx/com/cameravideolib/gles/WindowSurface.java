// Stand-in for cameravideolib's EGL window surface: makeCurrent, swapBuffers and setPresentationTime draw nothing.
package com.xkx.com.cameravideolib.gles;

import android.view.Surface;

public class WindowSurface {

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
    }

    public void makeCurrent() {
    }

    public boolean swapBuffers() {
        return true;
    }

    public void setPresentationTime(long nsecs) {
    }

    public void release() {
    }
}
