package easing

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * A smooth curve: starts quickly and slows gently towards the end (the cubic Bézier
 * (0.25, 0.1) (0.25, 1), the usual "ease" curve). Maps 0 to 0 and 1 to 1 and never goes back.
 */
class CurveInterpolator : Interpolator by PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
