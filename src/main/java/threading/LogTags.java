package threading;

import android.os.Handler;

/**
 * The shared handlers of {@link MainHandler}, under the name the community main screen uses.
 */
public final class LogTags {
    public enum HandlerType {
        DefaultHandler
    }

    private LogTags() {
    }

    public static Handler getMainHandler() {
        return MainHandler.getMainHandler();
    }

    public static Handler getHandler(HandlerType type) {
        return MainHandler.getHandler(MainHandler.HandlerType.valueOf(type.name()));
    }
}
