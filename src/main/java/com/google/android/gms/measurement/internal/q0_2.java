package com.google.android.gms.measurement.internal;

/**
 * The app's colour helper (its name comes from the shrinker): d(alpha, color) gives color with the
 * alpha channel set to alpha (0..1) of full opacity, e.g. the 20% accent that highlights a comment.
 */
public final class q0_2 {
    private q0_2() {
    }

    public static int d(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (color & 0x00FFFFFF) | (a << 24);
    }
}
