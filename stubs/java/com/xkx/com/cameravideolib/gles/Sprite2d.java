// Stand-in for cameravideolib's textured GL sprite: remembers its texture, draws nothing.
package com.xkx.com.cameravideolib.gles;

public class Sprite2d {

    private int textureId = -1;

    public Sprite2d(Drawable2d drawable) {
    }

    public void setTexture(int textureId) {
        this.textureId = textureId;
    }
}
