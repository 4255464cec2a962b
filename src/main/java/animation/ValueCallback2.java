/*
 * Returns the value fixed at construction from getValue whatever the inputs, after storing the
 * start and end values into pair's a and b fields.
 */
package animation;

import com.airbnb.lottie.z_2;
import com.google.android.gms.internal.ads.h72;

public final class ValueCallback2<T> {
    public final h72 pair = new h72();
    public final T value;

    public ValueCallback2(z_2 value) {
        this.value = (T) value;
    }

    public final Object getValue(Object startValue, Object endValue) {
        this.pair.a = startValue;
        this.pair.b = endValue;
        return this.value;
    }
}
