// Stand-in for cameravideolib's GL shape (vertex data): holds nothing.
package com.xkx.com.cameravideolib.gles;

public class Drawable2d {
}
