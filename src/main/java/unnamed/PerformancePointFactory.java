/*
 * Builds a video PerformancePoint from width, height and maximum frame rate, handed unchanged to
 * its constructor.
 */
package unnamed;

import android.media.MediaCodecInfo;

public abstract class PerformancePointFactory {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int maxFrameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, maxFrameRate);
    }
}
