package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Window checks for the installer's transparent activities (Android 8.0 refuses a fixed
 * orientation on a translucent or floating activity).
 */
public final class TranslucentWindowCheck {

    private TranslucentWindowCheck() {
    }

    /** Whether the activity's theme makes its window translucent or floating. */
    public static boolean a(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return array.getBoolean(0, false) || array.getBoolean(1, false);
        } finally {
            array.recycle();
        }
    }
}
