/*
 * Describes a gradient-colored stroke with a fixed color set, width, line cap and join, miter
 * limit and an optional dash pattern, and turns it into Lottie's gradient stroke content. Every
 * field is final and filled once by the constructor. toContent wraps the color as the single
 * keyframe of an animatable gradient value. It passes that value and every other field, unchanged
 * and in the model's order, to a new Lottie GradientStroke, which it places inside a
 * GradientStrokeContent.
 */
package app.animation.shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class GradientStrokeShape implements ShapeContent {
    public final String name;
    public final GradientType gradientType;
    public final GradientColor color;
    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue startPoint;
    public final AnimatablePointValue endPoint;
    public final AnimatableFloatValue width;
    public final ShapeStroke.LineCapType cap;
    public final ShapeStroke.LineJoinType join;
    public final float miterLimit;
    /**
     * This is the dash pattern exactly as handed in. The reference is kept, so later changes to
     * the caller's list show up in every content built afterwards.
     */
    public final List<AnimatableFloatValue> dashes;
    public final AnimatableFloatValue dashOffset;
    public final boolean hidden;

    /**
     * dashes arrives as a raw ArrayList and is stored with no check of its element type, so each
     * element must already be an AnimatableFloatValue when it is read.
     */
    public GradientStrokeShape(String name, GradientType gradientType, GradientColor color,
            AnimatableIntegerValue opacity, AnimatablePointValue startPoint, AnimatablePointValue endPoint,
            AnimatableFloatValue width, ShapeStroke.LineCapType cap, ShapeStroke.LineJoinType join, float miterLimit,
            ArrayList dashes, AnimatableFloatValue dashOffset, boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.color = color;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
        this.dashes = dashes;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    /**
     * miterLimit is a plain float, not an animatable value, so it stays fixed for the whole
     * animation while width, opacity and the gradient points can change over time.
     */
    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // The fixed color is the one keyframe of the gradient's value.
        return new GradientStrokeContent(lottieDrawable, layer, new GradientStroke(name, gradientType,
                new AnimatableGradientColorValue(Collections.singletonList(new Keyframe<>(color))), opacity, startPoint,
                endPoint, width, cap, join, miterLimit, dashes, dashOffset, hidden));
    }
}
