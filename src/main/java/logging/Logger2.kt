/*
 * Adds Kotlin overloads on top of logging.Logger. The single-message forms print directly. The
 * vararg forms go through printArgs, which fills "{}" marks using the companion's format and then
 * checks whether the last unconsumed argument is a Throwable. Every level ends in print, which
 * makes one Log.println call.
 */
package logging

import android.util.Log

/**
 * Tag logger: each instance prints under its own tag through android.util.Log. Messages may hold
 * "{}" placeholders that take the arguments in order; a Throwable left over after the placeholders
 * is printed with its stack trace. It is a logging.Logger too.
 */
open class Logger2(tag: String) : Logger(tag) {

    /**
     * When called with only a String, Kotlin picks this non-vararg overload, so any "{}" in the
     * message stays literal.
     */
    fun info(message: String?) = print(Log.INFO, message, null)

    fun info(format: String?, vararg args: Any?) = printArgs(Log.INFO, format, args)

    fun i(message: String?) = print(Log.INFO, message, null)

    fun i(format: String?, vararg args: Any?) = printArgs(Log.INFO, format, args)

    fun debug(message: String?) = print(Log.DEBUG, message, null)

    fun debug(format: String?, vararg args: Any?) = printArgs(Log.DEBUG, format, args)

    fun d(message: String?) = print(Log.DEBUG, message, null)

    fun d(format: String?, vararg args: Any?) = printArgs(Log.DEBUG, format, args)

    fun warn(message: String?, throwable: Throwable? = null) = print(Log.WARN, message, throwable)

    fun w(message: String?, throwable: Throwable? = null) = print(Log.WARN, message, throwable)

    fun error(message: String?, throwable: Throwable? = null) = print(Log.ERROR, message, throwable)

    fun error(format: String?, vararg args: Any?) = printArgs(Log.ERROR, format, args)

    fun e(message: String?, throwable: Throwable? = null) = print(Log.ERROR, message, throwable)

    fun e(format: String?, vararg args: Any?) = printArgs(Log.ERROR, format, args)

    /**
     * Wraps the single argument in an array so it goes through the same path as the vararg forms.
     */
    fun logWithArg(format: String?, arg: Any?) = printArgs(Log.INFO, format, arrayOf(arg))

    fun logWithArgs(format: String?, vararg args: Any?) = printArgs(Log.INFO, format, args)

    /**
     * Only arguments that no mark consumed count as a trailing Throwable. For "load {}" with (5,
     * ex), used is 1, rest is [ex], and the stack trace is appended. For "load {} {}" with (5,
     * ex), both are consumed, ex is printed through toString, and there is no trace.
     */
    private fun printArgs(priority: Int, format: String?, args: Array<out Any?>) {
        val used = IntArray(1)
        val message = format(format, args, used)
        val rest = args.drop(used[0])
        print(priority, message, rest.lastOrNull() as? Throwable)
    }

    /**
     * Log.println takes the priority as a value, so every level shares this one path. A null
     * message prints as "null".
     */
    private fun print(priority: Int, message: String?, throwable: Throwable?) {
        val text = message ?: "null"
        if (throwable != null) {
            Log.println(priority, tag, text + "\n" + Log.getStackTraceString(throwable))
        } else {
            Log.println(priority, tag, text)
        }
    }

    companion object {
        /** Puts args in place of the "{}" marks in order; used[0] tells how many were taken. */
        @JvmStatic
        fun format(format: String?, args: Array<out Any?>, used: IntArray = IntArray(1)): String {
            if (format == null) return "null"
            val sb = StringBuilder()
            var start = 0
            var index = 0
            while (true) {
                // The loop ends when no mark is left or the args run out. Marks beyond the last
                // argument stay as literal "{}".
                val mark = format.indexOf("{}", start)
                if (mark < 0 || index >= args.size) break
                // Copies the text between the previous mark and this one, then the argument (null
                // appends "null").
                sb.append(format, start, mark).append(args[index])
                index++
                start = mark + 2
            }
            // Appends whatever follows the last replaced mark, including unfilled marks.
            sb.append(format, start, format.length)
            used[0] = index
            return sb.toString()
        }
    }
}
