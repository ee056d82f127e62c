// Stand-in for cameravideolib's full-screen GL blit: hands out a fixed texture name and draws nothing.
package com.xkx.com.cameravideolib.gles;

public class FullFrameRect {

    private final Drawable2d drawable = new Drawable2d();

    public FullFrameRect(Texture2dProgram program) {
    }

    public int createTextureObject() {
        return 1;
    }

    public Drawable2d getDrawable2d() {
        return drawable;
    }

    public void drawFrame(int textureId, float[] texMatrix) {
    }

    public void release(boolean doEglCleanup) {
    }
}
