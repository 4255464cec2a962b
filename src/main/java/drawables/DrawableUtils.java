/*
 * Wraps ContextCompat.getDrawable so that a caller with a null context gets null instead of a
 * failed lookup.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

/** Drawable lookup that tolerates a missing context. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }
}
