/*
 * A ValueAnimator subclass that adds no fields or methods, so it behaves exactly like
 * ValueAnimator.
 */
package app.shine;

import android.animation.ValueAnimator;

public final class ShineAnimator extends ValueAnimator {
}
