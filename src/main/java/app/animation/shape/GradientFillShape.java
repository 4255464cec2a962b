package app.animation.shape;

import android.graphics.Path;

import animation2.Content;
import animation2.GradientFillContent;
import com.airbnb.lottie.LottieDrawable;
import animatable.AnimatableIntegerValue;
import animatable.AnimatablePointValue;
import animatable.GradientColor;
import layer.BaseLayer;

/**
 * Immutable gradient fill description: gradient type, fill rule and color are fixed per shape,
 * while opacity and both end points animate.
 */
public final class GradientFillShape implements ShapeContent {

    public final String name;
    public final GradientType gradientType;
    public final Path.FillType fillType;
    public final GradientColor color;
    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue startPoint;
    public final AnimatablePointValue endPoint;
    public final boolean hidden;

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
     * Each call builds a new content object bound to this shape and the given layer.
     */
    @Override public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new GradientFillContent(lottieDrawable, layer, this);
    }
}
