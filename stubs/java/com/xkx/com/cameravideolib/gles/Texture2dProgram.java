// Stand-in for cameravideolib's GL shader program: no shaders are compiled.
package com.xkx.com.cameravideolib.gles;

public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_EXT
    }

    public Texture2dProgram(ProgramType programType) {
    }
}
