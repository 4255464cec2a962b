/*
 * Describes a solid fill, with its fill rule, an enabled flag, and a color and opacity that can
 * animate, and turns it into Lottie's fill content. toContent copies every final field, in the
 * Lottie model's order, into a new Lottie ShapeFill for the given drawable and layer.
 */
package app.animation.shape;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class ShapeFill implements ShapeContent {
    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final AnimatableColorValue color;
    public final AnimatableIntegerValue opacity;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, AnimatableColorValue color,
            AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // A new model and a new FillContent are made on each call. This class never checks
        // fillEnabled or hidden itself; both are passed straight through.
        return new FillContent(lottieDrawable, layer, new com.airbnb.lottie.model.content.ShapeFill(name, fillEnabled, fillType, color, opacity, hidden));
    }

    @Override
    public String toString() {
        // Only color and fillEnabled are printed; name, fill type, opacity and hidden are left
        // out.
        return "ShapeFill{" +
                "color=" + color +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}
