/*
 * Maps a time in milliseconds to the frame shown and to when the next frame starts, using
 * per-frame durations and a loop count. Both methods reduce the time modulo the cached total
 * duration to a point within one loop. With a nonzero loop count they return -1 once every loop
 * has elapsed.
 */
package animation.timing

import qh.AnimationFrames
import qh.AnimationInfo

internal class AnimationTimer(animationInformation: AnimationInfo) {

    private val frames: AnimationFrames = animationInformation

    /**
     * -1 means not yet summed; later calls reuse the sum.
     */
    private var cachedDuration = -1L

    fun frameIndexAt(millis: Long): Int {
        val duration = totalDuration()

        var index = 0
        return if (duration == 0L) {
            // This means the total duration is 0 (either no frames, or they all have 0 duration).
            var remaining = 0L
            while (index < frames.frameCount() && remaining >= 0) {
                remaining -= frames.frameDurationMs(index++)
            }
            index - 1
        } else if (isFinite() && millis / duration >= frames.loopCount()) {
            // The animation is finite and all of its loops have passed.
            -1
        } else {
            // Example: durations 100 and 50, millis 420: 120 into the loop, 20 after frame 0, -30
            // after frame 1, so frame 1 is returned.
            var loopedTime = millis % duration
            do {
                loopedTime -= frames.frameDurationMs(index++)
            } while (loopedTime >= 0)
            index - 1
        }
    }

    fun nextFrameTime(millis: Long): Long {
        val duration = totalDuration()
        var index = 0
        if (duration == 0L) {
            return -1
        }
        if (isFinite() && millis / duration >= frames.loopCount()) {
            return -1
        }
        var startMillisOfFrame = 0L
        val loopedTime = millis % duration
        while (index < frames.frameCount() && startMillisOfFrame <= loopedTime) {
            startMillisOfFrame += frames.frameDurationMs(index).toLong()
            index++
        }
        // Same example: frames start at 0, 100 and 150, so this returns 150 - 120 + 420 = 450.
        return startMillisOfFrame - loopedTime + millis
    }

    private fun totalDuration(): Long {
        if (cachedDuration != -1L) return cachedDuration
        cachedDuration = 0L
        for (frameIndex in 0 until frames.frameCount()) {
            cachedDuration += frames.frameDurationMs(frameIndex).toLong()
        }
        return cachedDuration
    }

    private fun isFinite() = frames.loopCount() != 0
}
