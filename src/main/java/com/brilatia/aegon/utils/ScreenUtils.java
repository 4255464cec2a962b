/*
 * Reads screen dimensions in pixels. The status-bar height comes from reflection on the platform's
 * internal dimen class and is cached in a static field. Display width and height come from
 * resource metrics and fall back to the application's resources when the context is null.
 * getRealScreenHeight instead uses the default display's real metrics.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.community.application.CommunityApplicationLike;

public final class ScreenUtils {
    /**
     * 0 means "not yet known", so a lookup that fails and stores 0 is tried again on the next
     * call.
     */
    public static int statusBarHeight = 0;

    public static int getStatusBarHeight(Context context) {
        if (0 != statusBarHeight) {
            return statusBarHeight;
        }
        int result = 0;
        try {
            // The internal status_bar_height field holds a resource id, which is then resolved
            // against the caller's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int status_bar_height = Integer
                    .parseInt(clazz.getField("status_bar_height")
                            .get(object).toString());
            result = context.getResources().getDimensionPixelSize(status_bar_height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScreenUtils.statusBarHeight = result;
        return result;
    }

    public static int getScreenHeight(Context context) {
        if (null != context) {
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            return CommunityApplicationLike.Companion.getApplication().getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static int getScreenWidth(Context context) {
        if (null != context) {
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            return CommunityApplicationLike.Companion.getApplication().getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * Requires a non-null context, unlike the two methods above.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
