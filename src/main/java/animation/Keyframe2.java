/*
 * Describes one segment of an animated value, from startValue at startFrame to endValue at
 * endFrame, with the easing to apply. getStartProgress and getEndProgress turn frames into
 * fractions of the composition's frame range and cache the results, using Float.MIN_VALUE to mean
 * not yet computed; getEndProgress builds on getStartProgress. A keyframe with no interpolator of
 * any kind is a hold.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe2<T> {
    // Cached values; the literals mark them as not yet computed
    public float startValueFloat = -3.9876458E06F;
    public float endValueFloat = -3.9876458E06F;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    public Float endFrame;
    /**
     * Float.MIN_VALUE is the smallest positive float; getEndProgress replaces it on its first
     * call.
     */
    public float endProgress = Float.MIN_VALUE;
    public final LottieComposition composition;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public final Interpolator interpolator;

    public final Interpolator xInterpolator;

    public final Interpolator yInterpolator;

    public final float startFrame;

    public float startProgress = Float.MIN_VALUE;

    public final T startValue;

    public T endValue;

    public Keyframe2(LottieComposition composition, T startValue, T endValue,
                     Interpolator interpolator, float startFrame,
                     Float endFrame) {
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Without a composition the segment covers the whole animation, so the end is 1. Example:
     * composition frames 0 to 100, startFrame 25 and endFrame 50 give 0.25 + 25 / 100 = 0.5.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1f;
            } else {
                // Adds the segment's frame span, scaled to the composition range, to the start
                // progress; equal composition start and end frames make the divisor zero and give
                // an infinite or NaN float, not an exception.
                this.endProgress = getStartProgress() + ((this.endFrame - this.startFrame) / (composition.getEndFrame() - composition.getStartFrame()));
            }
        }
        return this.endProgress;
    }

    public final float getStartProgress() {
        if (this.composition == null) {
            return 0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Example: composition frames 10 to 110 and startFrame 35 give (35 - 10) / 100 = 0.25.
            this.startProgress = (this.startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return this.startProgress;
    }

    public final boolean isHold() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    /**
     * Split-axis form with no main interpolator and no end frame, so getEndProgress returns 1; the
     * unchecked casts to T only fail where the values are later used as T.
     */
    public Keyframe2(LottieComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.yInterpolator = yInterpolator;
        this.xInterpolator = xInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }


    /**
     * Constant-value form: start and end are the same object, with no composition progress spans 0
     * to 1, and with no interpolator isHold is true.
     */
    public Keyframe2(T startValue) {
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe2(LottieComposition composition, T startValue, T endValue,
              Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
              float startFrame, Float endFrame) {
        this.endProgress = Float.MIN_VALUE;
        this.pathCp1 = null;
        this.pathCp2 = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + "}";
    }
}
