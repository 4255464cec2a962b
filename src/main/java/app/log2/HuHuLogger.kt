package app.log2

/**
 * The booster's logger: writes through [LoggerHolder]'s sink (android.util.Log while none is
 * installed). verbose and debug lines are written at debug level.
 */
object HuHuLogger {
    @JvmStatic
    fun verbose(tag: String, msg: String) {
        LoggerHolder.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        LoggerHolder.d(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        LoggerHolder.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        LoggerHolder.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        LoggerHolder.w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        LoggerHolder.e(tag, msg)
    }
}
