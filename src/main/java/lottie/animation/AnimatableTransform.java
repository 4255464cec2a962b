/*
 * Turns parsed transform data into keyframe animations for anchor point, position, scale,
 * rotation, skew, skew angle and three opacity channels. It then composes their current values
 * into one reusable Matrix. The constructor creates an animation for each property present in the
 * data and leaves the rest null. addAnimationsToLayer and setListeners attach them to a layer and
 * an update listener. applyValueCallback overrides a property at run time, creating a
 * callback-backed animation for some properties when none exists. getMatrix and getMatrixForRatio
 * both reset and return the same matrix, so a caller must copy the result before calling either
 * again.
 */
package lottie.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import animatable.TransformData;
import animation.Keyframe2;
import animation.Scale;
import animation.ValueCallback2;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Collections;

public final class AnimatableTransform {

    /**
     * Float opacity from the data's endOpacity, or null when absent. applyValueCallback overrides
     * it only when it is already set.
     */
    public BaseKeyframeAnimation<?, Float> endOpacity;

    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;

    /**
     * The wildcard key lets this hold a path animation, a split-dimension animation whose x and y
     * callbacks are set separately, or a callback-backed animation.
     */
    public BaseKeyframeAnimation<?, PointF> position;

    public BaseKeyframeAnimation<Scale, Scale> scale;

    public BaseKeyframeAnimation<Float, Float> rotation;

    /**
     * Float opacity from the data's startOpacity, or null when absent. As with endOpacity, a
     * callback is applied only when it is already set.
     */
    public BaseKeyframeAnimation<?, Float> startOpacity;

    /**
     * Integer opacity. When applyValueCallback has to create it, the value handed to the callback
     * is 100.
     */
    public BaseKeyframeAnimation<Integer, Integer> opacity;

    /**
     * Skew amount in degrees; getMatrix uses its tangent as the shear factor.
     */
    public FloatKeyframeAnimation skew;

    /**
     * Skew direction in degrees. When it is null, getMatrix uses cos 0 and sin 1, the same values
     * an angle of 0 gives.
     */
    public FloatKeyframeAnimation skewAngle;

    /**
     * Shared output of getMatrix and getMatrixForRatio, overwritten on each call.
     */
    public final Matrix matrix = new Matrix();

    /**
     * This matrix, the two below and skewValues are non-null only when the constructor found a
     * skew animation. getMatrix uses them only while skew is non-null.
     */
    public final Matrix skewRotationMatrix;

    public final Matrix skewShearMatrix;

    public final Matrix skewInverseRotationMatrix;

    /**
     * Nine-entry scratch array in the row-major order Matrix.setValues reads, refilled three times
     * per getMatrix call.
     */
    public final float[] skewValues;

    public AnimatableTransform(TransformData transformData) {
        // Each present property becomes its own animation via createAnimation, and a missing one
        // stays null so getMatrix skips it.
        this.anchorPoint = transformData.anchorPoint == null ? null : transformData.anchorPoint.createAnimation();
        this.position = transformData.position == null ? null : transformData.position.createAnimation();
        this.scale = transformData.scale == null ? null : transformData.scale.createAnimation();
        this.rotation = transformData.rotation == null ? null : transformData.rotation.createAnimation();
        FloatKeyframeAnimation skewAnimation = (FloatKeyframeAnimation) (transformData.skew == null ? null : transformData.skew.createAnimation());
        this.skew = skewAnimation;
        // the skew matrices are only needed when a skew animation exists
        if (skewAnimation != null) {
            this.skewRotationMatrix = new Matrix();
            this.skewShearMatrix = new Matrix();
            this.skewInverseRotationMatrix = new Matrix();
            this.skewValues = new float[9];
        } else {
            this.skewRotationMatrix = null;
            this.skewShearMatrix = null;
            this.skewInverseRotationMatrix = null;
            this.skewValues = null;
        }
        // The skew angle is created independently of skew, but getMatrix reads it only while skew
        // is non-null.
        this.skewAngle = (FloatKeyframeAnimation) (transformData.skewAngle == null ? null : transformData.skewAngle.createAnimation());
        AnimatableIntegerValue opacityValue = transformData.opacity;
        if (opacityValue != null) {
            this.opacity = opacityValue.createAnimation();
        }
        AnimatableFloatValue startOpacityValue = transformData.startOpacity;
        if (startOpacityValue != null) {
            this.startOpacity = startOpacityValue.createAnimation();
        } else {
            this.startOpacity = null;
        }
        AnimatableFloatValue endOpacityValue = transformData.endOpacity;
        if (endOpacityValue != null) {
            this.endOpacity = endOpacityValue.createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    public final void addAnimationsToLayer(BaseLayer layer) {
        // Registers all nine fields, including any that are null, in the same order setListeners
        // uses.
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.startOpacity);
        layer.addAnimation(this.endOpacity);
        layer.addAnimation(this.anchorPoint);
        layer.addAnimation(this.position);
        layer.addAnimation(this.scale);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.skew);
        layer.addAnimation(this.skewAngle);
    }

    /**
     * Hooks one listener to every non-null animation, so a change in any of them reaches the same
     * listener. Null fields are skipped.
     */
    public final void setListeners(BaseKeyframeAnimation.AnimationListener listener) {
        BaseKeyframeAnimation<Integer, Integer> opacity = this.opacity;
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        BaseKeyframeAnimation<?, Float> startOpacity = this.startOpacity;
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        BaseKeyframeAnimation<?, Float> endOpacity = this.endOpacity;
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        BaseKeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        BaseKeyframeAnimation<?, PointF> position = this.position;
        if (position != null) {
            position.addUpdateListener(listener);
        }
        BaseKeyframeAnimation<Scale, Scale> scale = this.scale;
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        BaseKeyframeAnimation<Float, Float> rotation = this.rotation;
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        FloatKeyframeAnimation skew = this.skew;
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        FloatKeyframeAnimation skewAngle = this.skewAngle;
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Returns true when the property was taken. Anchor point, position, scale, rotation and the
     * integer opacity get their callback set, or a callback animation is created if none exists.
     * Position x and y, start and end opacity, skew and skew angle are only overridden when a
     * matching animation already exists.
     */
    public final boolean applyValueCallback(ValueCallback2 callback, Object property) {
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            BaseKeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
            if (anchorPoint == null) {
                // With no animation from the data, the callback is wrapped with a zero PointF as
                // its value.
                this.anchorPoint = new ValueCallbackKeyframeAnimation(callback, new PointF());
                return true;
            }
            anchorPoint.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.TRANSFORM_POSITION) {
            BaseKeyframeAnimation<?, PointF> position = this.position;
            if (position == null) {
                this.position = new ValueCallbackKeyframeAnimation(callback, new PointF());
                return true;
            }
            position.setValueCallback(callback);
            return true;
        }
        // Split x and y callbacks apply only when position is a
        // SplitDimensionPathKeyframeAnimation. Otherwise the property falls through to the later
        // checks.
        if (property == LottieProperty.TRANSFORM_POSITION_X && (this.position instanceof SplitDimensionPathKeyframeAnimation)) {
            SplitDimensionPathKeyframeAnimation splitPosition = (SplitDimensionPathKeyframeAnimation) this.position;
            ValueCallback2 previousXDimension = splitPosition.xDimension;
            // Stores the callback directly in the split animation's xDimension field, replacing
            // any earlier one.
            splitPosition.xDimension = callback;
            return true;
        }
        if (property == LottieProperty.TRANSFORM_POSITION_Y && (this.position instanceof SplitDimensionPathKeyframeAnimation)) {
            SplitDimensionPathKeyframeAnimation splitPosition = (SplitDimensionPathKeyframeAnimation) this.position;
            ValueCallback2 previousYDimension = splitPosition.yDimension;
            splitPosition.yDimension = callback;
            return true;
        }
        if (property == LottieProperty.TRANSFORM_SCALE) {
            BaseKeyframeAnimation<Scale, Scale> scale = this.scale;
            if (scale == null) {
                this.scale = new ValueCallbackKeyframeAnimation(callback, new Scale());
                return true;
            }
            scale.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.TRANSFORM_ROTATION) {
            BaseKeyframeAnimation<Float, Float> rotation = this.rotation;
            if (rotation == null) {
                this.rotation = new ValueCallbackKeyframeAnimation(callback, Float.valueOf(0.0f));
                return true;
            }
            rotation.setValueCallback(callback);
            return true;
        }
        // Compared by reference to Integer.valueOf(3). Autoboxing an int 3 uses the same Integer
        // cache, so a property passed as a boxed 3 matches.
        if (property == Integer.valueOf(3)) {
            BaseKeyframeAnimation<Integer, Integer> opacity = this.opacity;
            if (opacity == null) {
                this.opacity = new ValueCallbackKeyframeAnimation(callback, 100);
                return true;
            }
            opacity.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.TRANSFORM_START_OPACITY && this.startOpacity != null) {
            if (this.startOpacity == null) {
                this.startOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
                return true;
            }
            this.startOpacity.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.TRANSFORM_END_OPACITY && this.endOpacity != null) {
            if (this.endOpacity == null) {
                this.endOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
                return true;
            }
            this.endOpacity.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.TRANSFORM_SKEW && this.skew != null) {
            if (this.skew == null) {
                this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe2(Float.valueOf(0.0f))));
            }
            this.skew.setValueCallback(callback);
            return true;
        }
        if (property != LottieProperty.TRANSFORM_SKEW_ANGLE || this.skewAngle == null) {
            // Reached for every property the checks above did not take, reporting to the caller
            // that nothing was applied.
            return false;
        }
        if (this.skewAngle == null) {
            this.skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe2(Float.valueOf(0.0f))));
        }
        this.skewAngle.setValueCallback(callback);
        return true;
    }

    /**
     * Zeroes all nine entries so each matrix built in getMatrix starts from a clean array.
     * skewValues exists only when a skew animation was present at construction.
     */
    public final void resetSkewValues() {
        for (int i = 0; i < 9; i++) {
            this.skewValues[i] = 0.0f;
        }
    }

    /**
     * Pre-concatenates, in this order, translate by position, rotate, skew, scale, then translate
     * by minus the anchor. A point is therefore shifted by the anchor first, then scaled, skewed,
     * rotated and moved to the position. Example: anchor (10,0), scale 2 and position (100,0) take
     * (10,0) to (0,0), then (0,0), then (100,0).
     */
    public final Matrix getMatrix() {
        this.matrix.reset();
        BaseKeyframeAnimation<?, PointF> position = this.position;
        if (position != null) {
            PointF positionValue = position.getValue();
            float x = positionValue.x;
            // Zero translation, zero rotation and unit scale are skipped, since they would leave
            // the matrix unchanged.
            if (x != 0.0f || positionValue.y != 0.0f) {
                this.matrix.preTranslate(x, positionValue.y);
            }
        }
        BaseKeyframeAnimation<Float, Float> rotation = this.rotation;
        if (rotation != null) {
            // A callback-backed rotation is read through getValue. Any other rotation must be a
            // FloatKeyframeAnimation, or the cast throws.
            float rotationValue = rotation instanceof ValueCallbackKeyframeAnimation ? rotation.getValue().floatValue() : ((FloatKeyframeAnimation) rotation).getFloatValue();
            if (rotationValue != 0.0f) {
                this.matrix.preRotate(rotationValue);
            }
        }
        if (this.skew != null) {
            // cos and sin are taken of 90 minus the skew angle. Example: an angle of 0 gives cos
            // 90 = 0 and sin 90 = 1, the same as the null defaults.
            float cos = this.skewAngle == null ? 0.0f : (float) Math.cos(Math.toRadians((-this.skewAngle.getFloatValue()) + 90.0f));
            float sin = this.skewAngle == null ? 1.0f : (float) Math.sin(Math.toRadians((-this.skewAngle.getFloatValue()) + 90.0f));
            // Example: a skew of 45 gives tan 1, so the shear matrix below maps (1,0) to (1,1).
            float tan = (float) Math.tan(Math.toRadians(this.skew.getFloatValue()));
            resetSkewValues();
            float[] rotationValues = this.skewValues;
            // Entries 0, 1, 3 and 4 form a 2D rotation, and entry 8 set to 1 keeps the matrix
            // affine. Entries 2, 5, 6 and 7 stay zero from resetSkewValues.
            rotationValues[0] = cos;
            rotationValues[1] = sin;
            rotationValues[3] = -sin;
            rotationValues[4] = cos;
            rotationValues[8] = 1.0f;
            this.skewRotationMatrix.setValues(rotationValues);
            resetSkewValues();
            float[] shearValues = this.skewValues;
            shearValues[0] = 1.0f;
            shearValues[3] = tan;
            shearValues[4] = 1.0f;
            shearValues[8] = 1.0f;
            this.skewShearMatrix.setValues(shearValues);
            resetSkewValues();
            float[] inverseRotationValues = this.skewValues;
            // Transpose of the first rotation, so it undoes that rotation.
            inverseRotationValues[0] = cos;
            inverseRotationValues[1] = -sin;
            inverseRotationValues[3] = sin;
            inverseRotationValues[4] = cos;
            inverseRotationValues[8] = 1.0f;
            this.skewInverseRotationMatrix.setValues(inverseRotationValues);
            // The product is inverse rotation times shear times rotation. Points are rotated into
            // the skew direction, sheared, then rotated back, and the result is pre-concatenated
            // after position and rotation.
            this.skewShearMatrix.preConcat(this.skewRotationMatrix);
            this.skewInverseRotationMatrix.preConcat(this.skewShearMatrix);
            this.matrix.preConcat(this.skewInverseRotationMatrix);
        }
        BaseKeyframeAnimation<Scale, Scale> scale = this.scale;
        if (scale != null) {
            Scale scaleValue = scale.getValue();
            float scaleX = scaleValue.scaleX;
            if (scaleX != 1.0f || scaleValue.scaleY != 1.0f) {
                this.matrix.preScale(scaleX, scaleValue.scaleY);
            }
        }
        BaseKeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
        if (anchorPoint != null) {
            PointF anchorValue = anchorPoint.getValue();
            float x = anchorValue.x;
            if (x != 0.0f || anchorValue.y != 0.0f) {
                this.matrix.preTranslate(-x, -anchorValue.y);
            }
        }
        return this.matrix;
    }

    /**
     * Builds a partial transform for a fraction amount. Position is scaled linearly, scale is
     * raised to the power amount, and rotation is multiplied by amount and pivots on the anchor.
     * Example: amount 0.5 with position (100,0), scale 4 and rotation 90 gives translate (50,0),
     * scale 2 and a 45 degree rotation. Skew and opacity are not used.
     */
    public final Matrix getMatrixForRatio(float amount) {
        BaseKeyframeAnimation<?, PointF> position = this.position;
        PointF positionValue = position == null ? null : position.getValue();
        BaseKeyframeAnimation<Scale, Scale> scale = this.scale;
        Scale scaleValue = scale == null ? null : scale.getValue();
        this.matrix.reset();
        if (positionValue != null) {
            this.matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
        }
        if (scaleValue != null) {
            double exponent = amount;
            this.matrix.preScale((float) Math.pow(scaleValue.scaleX, exponent), (float) Math.pow(scaleValue.scaleY, exponent));
        }
        BaseKeyframeAnimation<Float, Float> rotation = this.rotation;
        if (rotation != null) {
            // Unlike getMatrix, rotation is read through getValue whatever its animation type.
            float rotationValue = rotation.getValue().floatValue();
            BaseKeyframeAnimation<PointF, PointF> anchorPoint = this.anchorPoint;
            PointF anchorValue = anchorPoint != null ? anchorPoint.getValue() : null;
            this.matrix.preRotate(rotationValue * amount, anchorValue == null ? 0.0f : anchorValue.x, anchorValue != null ? anchorValue.y : 0.0f);
        }
        return this.matrix;
    }
}
