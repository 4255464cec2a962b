/*
 * Wraps the MediaCodecInfo.VideoCapabilities.PerformancePoint constructor, building a point from
 * width, height and frame rate.
 */
package app.media.codec;

import android.media.MediaCodecInfo;

public final class PerformancePointFactory {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
