package app.animation.shape;

import com.airbnb.lottie.animation.content.Content;
import animation2.ShapePathContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Immutable path shape; the outline comes from the animatable shape value.
 */
public final class ShapePath implements ShapeContent {
    public final String name;
    /**
     * index is stored as given and appears in toString next to name.
     */
    public final int index;
    public final AnimatableShapeValue shape;
    public final boolean hidden;

    public ShapePath(String name, int index, AnimatableShapeValue shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // Each call builds a new ShapePathContent bound to this path and the given layer.
        return new ShapePathContent(lottieDrawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
