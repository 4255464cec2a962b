/*
 * Steps between shape keyframes without blending them. A progress of exactly 1 returns the
 * keyframe's end shape when one exists, and any other progress, or a missing end value, returns
 * the start shape.
 */
package lottie.animation;

import animation.Keyframe2;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public final class PathKeyframeAnimation extends KeyframeAnimation {
    public PathKeyframeAnimation(List<Keyframe2<ShapeData>> list) {
        super(list);
    }

    @Override
    public final Object getValue(Keyframe2 keyframe, float progress) {
        Object endValue;
        if (progress == 1.0f && (endValue = keyframe.endValue) != null) {
            return (ShapeData) endValue;
        }
        return (ShapeData) keyframe.startValue;
    }
}
