/* Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator 1.3.0, which ShineButton 1.0.0's
 * POM names and no registry serves): the interpolator of ShineButton's shine animation. */
package com.daasuu.ei;

import android.animation.TimeInterpolator;

public class EasingInterpolator implements TimeInterpolator {
    public EasingInterpolator(Ease ease) {
    }

    /** QUART_OUT: 1 - (1 - t)^4, fast at the start and slowing to the end. */
    @Override
    public float getInterpolation(float input) {
        float t = input - 1f;
        return 1f - t * t * t * t;
    }
}
