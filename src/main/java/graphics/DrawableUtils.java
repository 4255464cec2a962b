package graphics;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable helpers for spans and views that recolour icons. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static final class DrawableTintHelper {

        private DrawableTintHelper() {
        }

        /** Tints the drawable in place with one colour; a null drawable is left alone. */
        public static void applyTint(Drawable drawable, int color) {
            if (drawable == null) {
                return;
            }
            DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color);
        }
    }
}
