/*
 * Update listener that, on each frame, stores the animated value in the target's field A,
 * recomputes two stroke widths and two sets of four bounds from it, then invalidates the target.
 */
package app.shine;

import android.animation.ValueAnimator;

import com.sackcentury.shinebuttonlib.d_2;

public final class ShineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final d_2 shineButton;

    public ShineUpdateListener(d_2 button) {
        shineButton = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A is written first because every formula below reads the new value.
        shineButton.A = (float) animation.getAnimatedValue();

        // When q is positive the widths scale from q, otherwise from y, and both shrink as A nears
        // n. Example: q 6, n 1, A 0.5 gives e width 6 × 0.5 = 3 and g width 6 / 3 × 2 × 0.5 = 2.
        if (shineButton.q != 0 && shineButton.q > 0) {
            shineButton.e.setStrokeWidth(shineButton.q * (shineButton.n - shineButton.A));
            shineButton.g.setStrokeWidth(shineButton.q / (float) 3 * 2 * (shineButton.n - shineButton.A));
        } else {
            shineButton.e.setStrokeWidth((shineButton.y / 2) * (shineButton.n - shineButton.A));
            shineButton.g.setStrokeWidth(shineButton.y / 3 * (shineButton.n - shineButton.A));
        }
        // Bounds are centred on (w, x) with half-sizes y / (3 − n) × A and z / (3 − n) × A, so
        // they widen as A grows. Example: w 100, x 50, y 40, z 20, n 1, A 1 gives 80, 40, 120, 60.
        shineButton.t
                .set(shineButton.w - (shineButton.y / (3 - shineButton.n)) * shineButton.A,
                        shineButton.x - (shineButton.z / (3 - shineButton.n)) * shineButton.A,
                        shineButton.w + (shineButton.y / (3 - shineButton.n)) * shineButton.A,
                        shineButton.x + (shineButton.z / (3 - shineButton.n)) * shineButton.A);
        // Same centre, but the divisor adds D, so these bounds are smaller than t's whenever D is
        // positive.
        shineButton.u
                .set(shineButton.w - (shineButton.y / (3 - shineButton.n + shineButton.D)) * shineButton.A,
                        shineButton.x - (shineButton.z / (3 - shineButton.n + shineButton.D)) * shineButton.A,
                        shineButton.w + (shineButton.y / (3 - shineButton.n + shineButton.D)) * shineButton.A,
                        shineButton.x + (shineButton.z / (3 - shineButton.n + shineButton.D)) * shineButton.A);
        shineButton.invalidate();
    }
}
