/*
 * Defines a looping wobble for a VIP benefit icon, driven by the view's ROTATION property. One
 * two-second cycle swings the icon through five peaks that alternate in sign and shrink in size,
 * returns it to rest at about 37.6%, then holds it still until the next repeat. The caller must
 * start the animator.
 */
package com.community.main.me.vip

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

/**
 * Repeating shake animation for VIP benefit icons.
 */
object VipBenefitIconShake {
    private const val DURATION_MS = 2_000L

    private val firstEase = PathInterpolator(0.5f, 0f, 0.5f, 1f)
    private val easeInOut = PathInterpolator(0.42f, 0f, 0.58f, 1f)

    /**
     * The angles are given in radians and converted here because View.ROTATION takes degrees. For
     * example, 0.157 rad becomes about 9°. The interpolator shapes the segment that ends at this
     * keyframe.
     */
    private fun key(fraction: Float, angleRadians: Float, interpolator: Interpolator): Keyframe {
        return Keyframe.ofFloat(fraction, Math.toDegrees(angleRadians.toDouble()).toFloat())
            .apply { setInterpolator(interpolator) }
    }

    fun create(icon: View): ObjectAnimator {
        // Each peak is roughly 2° smaller than the last: about 9°, -8°, 6°, -4° and 2°.
        return ObjectAnimator.ofPropertyValuesHolder(
            icon,
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                key(0.05276f, 0.157f, firstEase),
                key(0.11493f, -0.14f, easeInOut),
                key(0.17761f, 0.105f, easeInOut),
                key(0.24030f, -0.07f, easeInOut),
                key(0.30299f, 0.035f, easeInOut),
                key(0.37613f, 0f, easeInOut),
                Keyframe.ofFloat(1f, 0f)
            )
        ).apply {
            duration = DURATION_MS
            repeatCount = ObjectAnimator.INFINITE
            // Linear timing makes each keyframe fraction map straight to elapsed time. For
            // example, 0.37613 × 2000 ms is about 752 ms.
            interpolator = LinearInterpolator()
        }
    }
}
