/*
 * Describes a star or polygon whose point count, position, rotation, radii and roundness can
 * animate, and turns it into Lottie's polystar content. The nested PolystarType enum gives each
 * kind an integer code. toContent maps that code to Lottie's own type with forValue and builds a
 * new Lottie PolystarShape model, which PolystarContent wraps for the given layer.
 */
package app.animation.shape;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class PolystarShape implements ShapeContent {

    public enum PolystarType {
        STAR(1),
        POLYGON(2);

        private final int value;

        PolystarType(int value) {
            this.value = value;
        }

        /**
         * This is a linear scan of the two constants. 1 gives STAR, 2 gives POLYGON, and any other
         * number, such as 0 or 3, gives null, so callers must handle a missing type.
         */
        public static PolystarType fromValue(int intValue) {
            for (PolystarType type : PolystarType.values()) {
                if (type.value == intValue) {
                    return type;
                }
            }
            return null;
        }
    }

    public final String name;
    public final PolystarType type;
    public final AnimatableFloatValue points;
    public final AnimatablePathValue position;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue innerRadius;
    public final AnimatableFloatValue outerRadius;
    public final AnimatableFloatValue innerRoundness;
    public final AnimatableFloatValue outerRoundness;
    public final boolean hidden;

    public PolystarShape(String name, PolystarType type, AnimatableFloatValue points, AnimatablePathValue position,
            AnimatableFloatValue rotation, AnimatableFloatValue innerRadius, AnimatableFloatValue outerRadius,
            AnimatableFloatValue innerRoundedness, AnimatableFloatValue outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundness = innerRoundedness;
        this.outerRoundness = outerRoundedness;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // type is dereferenced to read its code, so a null type, which fromValue returns for
        // unknown codes, throws a NullPointerException here. The roundness values keep the
        // inner-then-outer order of the radii.
        return new PolystarContent(lottieDrawable, layer, new com.airbnb.lottie.model.content.PolystarShape(name,
                com.airbnb.lottie.model.content.PolystarShape.Type.forValue(type.value), points, position, rotation,
                innerRadius, outerRadius, innerRoundness, outerRoundness, hidden, false));
    }
}
