/*
 * Scans the loose arguments once to pick a context, a text or resource id, and a duration. It
 * falls back to the application context and turns a resource id into text. Then it shows the
 * toast, or queues it on the main handler. Every other public method passes its arguments to show
 * unchanged.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.community.application.CommunityApplicationLike;

import logging.Logger2;

/**
 * Shows short toasts. Arguments are read by type: a Context (else the application's), a text
 * (CharSequence) or a string resource id (Integer), and an optional duration
 * (Toast.LENGTH_SHORT / LENGTH_LONG). Off the main thread the toast is posted to it.
 */
public final class ToastUtils {

    public static final Logger2 logger = new Logger2("ToastUtils");

    /**
     * Bound to the main looper when the class loads; posting here runs the toast on the main
     * thread whichever thread called show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows the toast and returns the text shown, or null when there was nothing to show. */
    public static CharSequence show(Object... args) {
        Context context = null;
        CharSequence text = null;
        Integer resId = null;
        int duration = Toast.LENGTH_SHORT;
        if (args != null) {
            for (Object a : args) {
                // Only the first Context and the first CharSequence count; later ones are ignored.
                if (a instanceof Context && context == null) {
                    context = (Context) a;
                } else if (a instanceof CharSequence && text == null) {
                    text = (CharSequence) a;
                } else if (a instanceof Integer) {
                    int v = (Integer) a;
                    // An Integer equal to LENGTH_SHORT (0) or LENGTH_LONG (1) is read as a
                    // duration, so 0 or 1 can never be a resource id, and a later duration
                    // overrides an earlier one; show(id, Toast.LENGTH_LONG) gives resId=id and
                    // duration=1.
                    if (v == Toast.LENGTH_SHORT || v == Toast.LENGTH_LONG) {
                        duration = v;
                    } else if (resId == null) {
                        resId = v;
                    }
                }
            }
        }
        if (context == null) {
            // If getContext throws IllegalStateException, show returns null and nothing is shown.
            try {
                context = CommunityApplicationLike.getContext();
            } catch (IllegalStateException e) {
                return null;
            }
        }
        // A text argument wins over a resource id when both are given.
        if (text == null && resId != null) {
            text = context.getText(resId);
        }
        if (text == null || text.length() == 0) {
            return null;
        }
        final Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final CharSequence shown = text;
        final int length = duration;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, shown, length).show();
        } else {
            // Posted, so the returned text means the toast is queued, not yet visible.
            MAIN.post(() -> Toast.makeText(ctx, shown, length).show());
        }
        return shown;
    }

    /**
     * Every alias below takes the same arguments as show; its name changes nothing.
     */
    public static CharSequence showToast(Object... args) {
        return show(args);
    }

    public static CharSequence showText(Object... args) {
        return show(args);
    }

    public static CharSequence showRes(Object... args) {
        return show(args);
    }

    public static CharSequence showResource(Object... args) {
        return show(args);
    }

    public static CharSequence showTextRes(Object... args) {
        return show(args);
    }

    public static CharSequence showToastRes(Object... args) {
        return show(args);
    }

    public static CharSequence showMessage(Object... args) {
        return show(args);
    }

    public static CharSequence showWithDuration(Object... args) {
        return show(args);
    }

    public static CharSequence showToastWithType(Object... args) {
        return show(args);
    }

    public static CharSequence showToastWithDuration(Object... args) {
        return show(args);
    }

    public static CharSequence makeText(Object... args) {
        return show(args);
    }

    public static CharSequence d(Object... args) {
        return show(args);
    }
}
