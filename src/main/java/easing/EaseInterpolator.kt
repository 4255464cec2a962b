package easing

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * Ease in and out: slow at both ends and fastest in the middle (the cubic Bézier
 * (0.42, 0) (0.58, 1)). Maps 0 to 0 and 1 to 1 and never goes back.
 */
class EaseInterpolator : Interpolator by PathInterpolator(0.42f, 0f, 0.58f, 1f)
