/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The activity that the SDK's browser sign-in returns to; it hands the result back and closes. */
package com.vk.id.internal.auth;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;

public class AuthActivity extends Activity {

    /** Closes the screen as cancelled. */
    public static Object b(AuthActivity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        return Unit.INSTANCE;
    }

    /** The intent that started the screen. */
    public static Object f(AuthActivity activity) {
        return activity.getIntent();
    }

    /** The data (redirect address) that the screen was started with. */
    public static Object g(AuthActivity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getData();
    }

    /** Passes the redirect back as the screen's result and closes it. */
    public static Object h(AuthActivity activity) {
        Intent intent = activity.getIntent();
        activity.setResult(Activity.RESULT_OK, intent == null ? null : new Intent().setData(intent.getData()));
        activity.finish();
        return Unit.INSTANCE;
    }

    private static Object message(String what, Throwable throwable) {
        return "VK ID auth: " + what + ": " + throwable;
    }

    public static Object c(Throwable throwable) {
        return message("failed to handle the redirect", throwable);
    }

    public static Object d(Throwable throwable) {
        return message("failed to open the browser", throwable);
    }

    public static Object i(Throwable throwable) {
        return message("failed to read the saved state", throwable);
    }

    public static Object j(Throwable throwable) {
        return message("failed to start the auth screen", throwable);
    }

    public static Object k(Throwable throwable) {
        return message("failed to resume", throwable);
    }

    public static Object l(Throwable throwable) {
        return message("failed to finish", throwable);
    }

    public static Object n(Throwable throwable) {
        return message("unexpected error", throwable);
    }

    /** Log line when starting the sign-in fails. */
    public static Object handleStartAuthFailed(Throwable throwable) {
        return message("failed to start auth", throwable);
    }
}
