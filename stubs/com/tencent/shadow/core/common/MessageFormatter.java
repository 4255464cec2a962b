/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: fills "{}" place
 * holders of log messages with arguments, in order. */
package com.tencent.shadow.core.common;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static FormattingTuple format(String pattern, Object arg) {
        return arrayFormat(pattern, new Object[]{arg});
    }

    public static FormattingTuple format(String pattern, Object arg1, Object arg2) {
        return arrayFormat(pattern, new Object[]{arg1, arg2});
    }

    /** Replaces each "{}" by the next argument; a last argument that is a Throwable and has no
     * place holder left is returned as the tuple's throwable. "\\{}" stays a literal "{}". */
    public static FormattingTuple arrayFormat(String pattern, Object[] args) {
        if (pattern == null) {
            return new FormattingTuple(null, null);
        }
        Object[] arguments = args == null ? new Object[0] : args;
        StringBuilder sb = new StringBuilder(pattern.length() + 32);
        int from = 0;
        int used = 0;
        while (used < arguments.length) {
            int at = pattern.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            if (at > 0 && pattern.charAt(at - 1) == '\\') {
                sb.append(pattern, from, at - 1).append("{}");
                from = at + 2;
                continue;
            }
            sb.append(pattern, from, at).append(String.valueOf(arguments[used++]));
            from = at + 2;
        }
        sb.append(pattern, from, pattern.length());
        Throwable throwable = null;
        if (used < arguments.length && arguments[arguments.length - 1] instanceof Throwable) {
            throwable = (Throwable) arguments[arguments.length - 1];
        }
        return new FormattingTuple(sb.toString(), throwable);
    }
}
