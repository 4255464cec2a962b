/*
 * An animation with no keyframes that takes every value from its value callback, passing the fixed
 * value as both start and end. Progress is stored but never changes the result, and listeners are
 * notified only while a callback is set.
 */
package lottie.animation;

import animation.Keyframe2;
import animation.ValueCallback2;

import java.util.Collections;

public final class ValueCallbackKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public final A value;

    public ValueCallbackKeyframeAnimation(ValueCallback2<A> callback, A value) {
        super(Collections.emptyList());
        setValueCallback(callback);
        this.value = value;
    }

    @Override
    public final float getEndProgress() {
        return 1.0f;
    }

    @Override
    public final A getValue() {
        ValueCallback2<A> callback = this.valueCallback;
        A value = this.value;
        // Requires a non-null callback; the constructor sets one, so clearing it later makes this
        // call throw.
        return (A) callback.getValue(value, value);
    }

    @Override
    public final A getValue(Keyframe2<K> keyframe, float progress) {
        return getValue();
    }

    @Override
    public final void notifyListeners() {
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
    }
}
