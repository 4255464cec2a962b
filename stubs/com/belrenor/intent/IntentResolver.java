package com.belrenor.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the ad SDK's link opener, which no registry serves: opens a link with the app that
 * handles it (a new task when the context is not an activity) and tells whether that worked.
 */
public final class IntentResolver {

    /** The outcome of {@link #resolve}: handled when an app was started for the link. */
    public static final class Result {
        public final boolean handled;

        public Result(boolean handled) {
            this.handled = handled;
        }
    }

    private IntentResolver() {
    }

    public static Result resolve(Context context, String url, Object extra) {
        if (context == null || url == null) {
            return new Result(false);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return new Result(true);
        } catch (ActivityNotFoundException | SecurityException e) {
            return new Result(false);
        }
    }
}
