/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a formatted log
 * message and the throwable that came with its arguments. */
package com.tencent.shadow.core.common;

public final class FormattingTuple {
    private final String message;
    private final Throwable throwable;

    public FormattingTuple(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
