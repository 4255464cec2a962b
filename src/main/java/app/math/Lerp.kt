package app.math

/**
 * The point fraction (0..1) of the way across the span from..to, counted from base:
 * base + (to - from) * fraction. With base == from this is the plain linear interpolation.
 */
fun lerp(to: Float, from: Float, fraction: Float, base: Float): Float = base + (to - from) * fraction
