/*
 * Describes a gradient fill whose color set stays fixed and turns it into Lottie's gradient fill
 * content. The constructor stores every argument as a final field. toContent wraps the
 * GradientColor as the only keyframe of an animatable gradient value. It then builds a new Lottie
 * GradientFill model from that value and the other fields, so the colors stay constant while
 * opacity and the start and end points can still animate.
 */
package app.animation.shape;

import android.graphics.Path;

import java.util.Collections;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.GradientFillContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class GradientFillShape implements ShapeContent {

    public final String name;
    public final GradientType gradientType;
    public final Path.FillType fillType;
    public final GradientColor color;
    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue startPoint;
    public final AnimatablePointValue endPoint;
    public final boolean hidden;

    /**
     * No argument is checked or copied; each is stored exactly as given and first used when
     * toContent runs.
     */
    public GradientFillShape(String name, GradientType gradientType, Path.FillType fillType, GradientColor color,
            AnimatableIntegerValue opacity, AnimatablePointValue startPoint, AnimatablePointValue endPoint,
            boolean hidden) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.hidden = hidden;
    }

    /**
     * Each call makes a new model and a new content object. The two nulls fill the model's slots
     * after the end point, which this class has no fields for.
     */
    @Override public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // The fixed color is the one keyframe of the gradient's value.
        return new GradientFillContent(lottieDrawable, layer, new GradientFill(name, gradientType, fillType,
                new AnimatableGradientColorValue(Collections.singletonList(new Keyframe<>(color))), opacity, startPoint,
                endPoint, null, null, hidden));
    }
}
