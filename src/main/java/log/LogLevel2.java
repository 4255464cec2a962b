/*
 * Log levels from OFF (0) to VERBOS (5), where each value equals its ordinal. The levels array
 * caches values() so callers need not copy it on each call.
 */
package log;

public enum LogLevel2 {
    OFF(0),
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4),
    VERBOS(5);

    public static final Companion Companion = new Companion();
    public static final LogLevel2[] levels = values();
    private final int value;

    LogLevel2(int i) {
        this.value = i;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {
    }
}
