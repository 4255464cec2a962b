package app.animation.shape;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Immutable rectangle description; position, size and corner radius are animatable.
 */
public final class RectangleShape implements ShapeContent {
    public final String name;
    public final AnimatablePathValue<PointF, PointF> position;
    public final AnimatablePathValue<PointF, PointF> size;
    public final AnimatableFloatValue cornerRadius;
    public final boolean hidden;

    /**
     * position is taken as a raw AnimatablePathValue, so its type arguments are not checked here.
     */
    public RectangleShape(String name, AnimatablePathValue position, AnimatablePointValue size,
            AnimatableFloatValue cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new RectangleContent(lottieDrawable, layer, this);
    }

    /**
     * Only position and size are printed; name, corner radius and hidden are left out.
     */
    @Override
    public String toString() {
        return "RectangleShape{" +
                "position=" + position +
                ", size=" + size +
                '}';
    }
}
