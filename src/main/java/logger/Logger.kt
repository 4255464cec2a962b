package logger

import android.util.Log
import logging.Logger2

/**
 * A named logger with slf4j-style calls: "{}" marks in the format take the args in order, and a
 * Throwable left over after the marks is printed with its stack trace.
 */
class Logger(private val name: String) {

    fun trace(format: String?, vararg args: Any?) = log(Log.VERBOSE, format, args)

    fun debug(format: String?, vararg args: Any?) = log(Log.DEBUG, format, args)

    fun info(format: String?, vararg args: Any?) = log(Log.INFO, format, args)

    fun warn(format: String?, vararg args: Any?) = log(Log.WARN, format, args)

    fun error(format: String?, vararg args: Any?) = log(Log.ERROR, format, args)

    private fun log(priority: Int, format: String?, args: Array<out Any?>) {
        val used = IntArray(1)
        val message = Logger2.format(format, args, used)
        val throwable = args.drop(used[0]).lastOrNull() as? Throwable
        Log.println(priority, name, if (throwable != null) message + "\n" + Log.getStackTraceString(throwable) else message)
    }
}
