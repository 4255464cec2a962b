package app.core;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The shared logger behind Logger2: writes to logcat at the given priority when FlagConfig is
 * enabled and the priority reaches its level. A verbose-only message needs FlagConfig.verbose.
 * With args, the message is a format string; an exception adds its stack trace.
 */
public final class AppDetailDescriptionViewModel {
    public static final String TAG = "AppCore";

    public void log(int priority, String message, Throwable throwable, boolean verboseOnly, Object... args) {
        FlagConfig config = FlagConfig.getInstance();
        if (!config.enabled || priority < config.level || (verboseOnly && !config.verbose)) {
            return;
        }
        String text = message == null ? "null" : message;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (IllegalFormatException e) {
                StringBuilder sb = new StringBuilder(text);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                text = sb.toString();
            }
        }
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, TAG, text);
    }
}
