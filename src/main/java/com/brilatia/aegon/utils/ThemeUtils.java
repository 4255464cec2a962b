/*
 * Reads the stored theme through AppPreferences and turns it into colors, resource ids and window
 * bar settings. Every helper goes through getThemeMode, which builds a new AppPreferences on each
 * call, so a theme change shows on the next call. Only ThemeStyle.Night counts as night mode;
 * Blank is treated apart only in getLinkColor.
 */
package com.brilatia.aegon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import com.brilatia.aegon.helper.prefs.AppPreferences;
import compat.ColorResolver;
import statusbar.StatusBarUtils;
import theme.ThemeStyle;

public final class ThemeUtils {

    public static ThemeStyle getThemeMode(Context context) {
        return new AppPreferences(context).getTheme();
    }

    public static boolean isNightMode(Context context) {
        return ThemeStyle.Night == getThemeMode(context);
    }

    public static int getLinkColor(Context context) {
        // The Blank theme takes the night link color; every other theme, Night included, uses the
        // colorAccent attribute.
        if (getThemeMode(context) == ThemeStyle.Blank) {
            return ColorResolver.resolveColor(context, R.color.night_text_link_color);
        }
        return AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context);
    }
    /**
     * Types 1 to 4 each resolve one theme attribute to its resource id; any other type returns 0.
     */
    public static int getDefaultImageResId(int type, Context context) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (1 == type) {
            theme.resolveAttribute(R.attr.default_app_icon, value, true);
            return value.resourceId;
        } else if (2 == type) {
            theme.resolveAttribute(R.attr.default_special_app_icon, value, true);
            return value.resourceId;
        } else if (3 == type) {
            theme.resolveAttribute(R.attr.default_app_screenshot, value, true);
            return value.resourceId;
        } else if (4 == type) {
            theme.resolveAttribute(R.attr.default_screen_shot, value, true);
            return value.resourceId;
        }
        return 0;
    }

    public static int getPrimaryColor() {
        // Reads the theme and resources from the application object, not from any activity.
        return isNightMode(CommunityApplicationLike.Companion.getApplication())
                ? CommunityApplicationLike.Companion.getApplication().getResources().getColor(R.color.primary_indicator_night)
                : AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorPrimary, CommunityApplicationLike.Companion.getApplication());

    }

    public static int getPopupOverlayTheme(Context context) {
        // Returns a style resource id, not a resolved style.
        return isNightMode(context) ? R.style.AppTheme_PopupOverlayNight : R.style.AppTheme_PopupOverlay;
    }

    public static int getListBackgroundColor(Context context) {
        // Returns a color resource id, not a color value, so callers must resolve it.
        return isNightMode(context) ? R.color.window_background_list_night : R.color.window_background_list;
    }

   
    public static void applyNavigationBarTheme(final Activity activity) {
        boolean isNight = isNightMode(activity);

        activity.getWindow().setNavigationBarColor(isNight ? Color.BLACK : Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Day mode adds LIGHT_NAVIGATION_BAR so icons show dark on the white bar; night mode
            // adds LAYOUT_STABLE.
            int flag = isNight ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            int systemUiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
            // The flag is ORed onto the current ones, so this only adds bits and never clears any
            // set earlier.
            activity.getWindow().getDecorView().setSystemUiVisibility(flag | systemUiFlags);
        }
    }

    public static void setStatusBarColor(AppCompatActivity activity, int color) {
        // a status bar alpha of 0 keeps the color as it is, only made fully opaque
        float ratio = 1.0F - 0 / 255.0F;
        // Each channel is scaled by a ratio of 1.0 and rounded: 0x80336699 gives red 51, green 102
        // and blue 153.
        int red = (int) ((color >> 16 & 0xff) * ratio + 0.5);
        int green = (int) ((color >> 8 & 0xff) * ratio + 0.5);
        int blue = (int) ((color & 0xff) * ratio + 0.5);
        // The input alpha is dropped and 0xff000000 forces full opacity, so 0x80336699 becomes
        // 0xFF336699.
        activity.getWindow().setStatusBarColor(blue | (red << 16 | 0xff000000 | green << 8));
    }


}
