package app.animation.shape;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Immutable ellipse description; position and size are animatable, and the content built from it
 * reads these public fields.
 */
public final class EllipseShape implements ShapeContent {

    public final String name;
    public final AnimatablePathValue<PointF, PointF> position;
    public final AnimatablePointValue size;
    public final boolean hidden;
    public final boolean reversed;

    /**
     * Note the parameter order puts reversed before hidden; both are booleans, so swapped
     * arguments still compile.
     */
    public EllipseShape(String name, AnimatablePathValue<PointF, PointF> position, AnimatablePointValue size,
            boolean reversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new EllipseContent(lottieDrawable, layer, this);
    }
}
