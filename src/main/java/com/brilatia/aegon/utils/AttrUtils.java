/*
 * Resolves theme attributes into colours, sizes and drawables and converts between dp and px,
 * falling back to the application context where a context may be null. getThemeColor is the shared
 * base: getAttrColor returns it as is, and the tint and refresh helpers skip colouring when it
 * gives 0. The rest are single Android calls with null checks for a divider decoration, the status
 * bar icon style and the soft keyboard.
 */
package com.brilatia.aegon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.community.application.CommunityApplicationLike;

/** Theme attributes, dp/px conversion and small view helpers. */
public final class AttrUtils {

    private AttrUtils() {
    }

    private static Context appContext() {
        return CommunityApplicationLike.getContext();
    }

    /** The colour that the context's theme gives the attribute (0 when the theme has none). */
    public static int getThemeColor(int attr, Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows attribute references to the final value. An unknown attribute
        // or a null context gives 0, the same number a fully transparent colour has.
        if (context == null || !context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // A resource id means the value points at a colour resource or selector, loaded through
        // ContextCompat; otherwise data holds the colour itself.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static int getAttrColor(int attr, Context context) {
        return getThemeColor(attr, context);
    }

    public static int contextDpToPx(Context context, float dp) {
        // A null context falls back to the application context. Example: 16 dp at density 2.75 is
        // 44 px after rounding.
        Context c = context != null ? context : appContext();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, float dp) {
        return contextDpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        // Uses the system's display metrics, so no context is needed.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDp(Context context, float px) {
        Context c = context != null ? context : appContext();
        // The inverse of contextDpToPx: 44 px at density 2.75 gives 16.
        return Math.round(px / c.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = appContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** The theme's action bar height in px. */
    public static int getActionBarSize(Context context) {
        // The typed array is recycled in finally even if reading throws; a theme without the
        // attribute gives 0.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getVectorDrawable(int resId, Context context) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** The drawable tinted with the theme's colorControlNormal. */
    public static Drawable getTintedDrawable(int resId, Context context) {
        Drawable d = AppCompatResources.getDrawable(context, resId);
        if (d == null) {
            return null;
        }
        // mutate comes first so the tint stays on this drawable instead of reaching other
        // drawables loaded from the same resource.
        d = DrawableCompat.wrap(d.mutate());
        int color = getThemeColor(android.R.attr.colorControlNormal, context);
        if (color != 0) {
            DrawableCompat.setTint(d, color);
        }
        return d;
    }

    public static RecyclerView.ItemDecoration createDecoration(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    /** Spinner colours of a pull-to-refresh layout from the theme's accent colour. */
    public static void setRefreshColors(Context context, SwipeRefreshLayout layout) {
        if (layout == null || context == null) {
            return;
        }
        int accent = getThemeColor(android.R.attr.colorAccent, context);
        if (accent != 0) {
            layout.setColorSchemeColors(accent);
        }
    }

    /** Light or dark status bar icons after the theme's windowLightStatusBar. */
    public static void setStatusBarTheme(Activity activity) {
        TypedValue value = new TypedValue();
        // Only the light-status-bar bit is set or cleared, and the other system UI flags keep
        // their values. A theme without the attribute, or with it false, clears the bit.
        boolean light = activity.getTheme().resolveAttribute(android.R.attr.windowLightStatusBar, value, true)
                && value.data != 0;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decor.setSystemUiVisibility(flags);
    }

    /** Shows (show true) or hides the soft keyboard for the view. */
    public static void showKeyboard(Context context, View view, int flags, boolean hide) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        // Hiding needs only the view's window token. Showing requests focus first so the keyboard
        // opens for this view.
        if (hide) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            view.requestFocus();
            imm.showSoftInput(view, flags);
        }
    }
}
