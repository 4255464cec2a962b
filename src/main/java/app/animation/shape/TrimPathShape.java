/*
 * Describes a trim applied to paths, with start, end and offset values that can animate, and turns
 * it into Lottie's trim path content. Every field is final and set once by the constructor.
 */
package app.animation.shape;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class TrimPathShape implements ShapeContent {
    public final String name;
    public final AnimatableFloatValue start;
    public final AnimatableFloatValue end;
    public final AnimatableFloatValue offset;
    public final boolean hidden;

    public TrimPathShape(String name, AnimatableFloatValue start, AnimatableFloatValue end, AnimatableFloatValue offset,
            boolean hidden) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    /**
     * Lottie's TrimPathContent is built from only the layer and a new ShapeTrimPath model. Start,
     * end and offset pass through in that order.
     */
    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // No trim type, as Lottie's parser leaves it when a shape names none.
        return new TrimPathContent(layer, new ShapeTrimPath(name, null, start, end, offset, hidden));
    }
}
