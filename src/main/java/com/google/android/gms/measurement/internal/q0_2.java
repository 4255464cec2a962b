package com.google.android.gms.measurement.internal;

import android.graphics.Color;

/**
 * The app's colour helper (its name comes from the shrinker): d(alpha, color) gives color with the
 * alpha channel set to alpha (0..1) of full opacity, e.g. the 20% accent that highlights a comment.
 * The colour strings of the server's configs ("#RRGGBB", "#AARRGGBB" or a colour name) are read
 * with e (is it one?), b (the colour; throws for anything else) and c (the colour, or -1).
 */
public final class q0_2 {
    /** The diagnose logger that the diagnose core sets at init; null before it (logs go to Log). */
    public static com.tencent.tddiag.protocol.LoggerAdapter b;

    private q0_2() {
    }

    public static int d(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (color & 0x00FFFFFF) | (a << 24);
    }

    public static boolean e(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        try {
            Color.parseColor(s);
            return true;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    public static int b(String s) {
        return Color.parseColor(s);
    }

    public static int c(String s) {
        try {
            return Color.parseColor(s);
        } catch (RuntimeException ex) {
            return -1;
        }
    }
}
