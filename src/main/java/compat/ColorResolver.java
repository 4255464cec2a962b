/*
 * Every method forwards its arguments unchanged to one androidx ContextCompat call, so the class
 * holds no state and needs no call order; lookups use whichever context the caller passes,
 * including its theme.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resolves colours, drawables, permissions and system services of a context the way the
 * platform's compat layer does (androidx ContextCompat); the nested holders are the drawable
 * lookups under the names their callers use.
 */
public final class ColorResolver {

    /**
     * Only static methods, so no instance is ever made.
     */
    private ColorResolver() {
    }

    /**
     * Returns the packed ARGB int of the colour resource; an unknown id throws
     * Resources.NotFoundException.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The same lookup as getColor, under another name that callers use.
     */
    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app's process, never
     * a boolean.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Yields null when the class is not a system service the platform knows.
     */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }

    /**
     * May return null, so callers must check before drawing or setting bounds.
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Each nested holder below is the same getDrawable forward, with the same null result
     * possible.
     */
    public static final class Compat {
        private Compat() {
        }

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }

    public static final class Resolver {
        private Resolver() {
        }

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }

    public static final class DrawableResolver {
        private DrawableResolver() {
        }

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }

    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }

        /**
         * Identical to getDrawable above.
         */
        public static Drawable loadDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
