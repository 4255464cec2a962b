/*
 * Lists why a session starts, each with a numeric reason code.
 */
package session;

// 定义Session发生的场景
public enum SessionStartReason {

    APP_START_UP(0),
    // 从外部拉起APP
    CALL_UP_FROM_OUTER(1),
    // 重新进入前台，且发生进入前台超时
    REENTER_FOREGROUND_AND_TIMEOUT(2),
    ADDITIONAL_SESSION_REENTER_FOREGROUND(3);

    /**
     * Codes 0 to 3 follow declaration order, so here each one equals ordinal().
     */
    public final int reason;

    SessionStartReason(int reason) {
        this.reason = reason;
    }
}
