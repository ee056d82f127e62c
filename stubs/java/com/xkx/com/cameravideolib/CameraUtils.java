// Replacement for the cameravideolib camera helpers: picks the preview size and a fixed preview frame rate.
package com.xkx.com.cameravideolib;

import android.hardware.Camera;

import java.util.List;

public class CameraUtils {

    /**
     * Uses the supported preview size equal to width x height; otherwise the camera's preferred
     * video preview size (or leaves the current size when there is none).
     */
    public static void choosePreviewSize(Camera.Parameters parms, int width, int height) {
        List<Camera.Size> sizes = parms.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width == width && size.height == height) {
                    parms.setPreviewSize(width, height);
                    return;
                }
            }
        }
        Camera.Size preferred = parms.getPreferredPreviewSizeForVideo();
        if (preferred != null) {
            parms.setPreviewSize(preferred.width, preferred.height);
        }
    }

    /**
     * Sets a supported range whose min and max both equal desiredThousandFps (fps x 1000) and
     * returns it. Without such a range, the supported range whose maximum is nearest is set and
     * its maximum returned.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> ranges = parms.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            int[] current = new int[2];
            parms.getPreviewFpsRange(current);
            return current[1];
        }
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            if (range[0] == desiredThousandFps && range[1] == desiredThousandFps) {
                best = range;
                break;
            }
            if (Math.abs(range[1] - desiredThousandFps) < Math.abs(best[1] - desiredThousandFps)) {
                best = range;
            }
        }
        parms.setPreviewFpsRange(best[0], best[1]);
        return best[1];
    }
}
