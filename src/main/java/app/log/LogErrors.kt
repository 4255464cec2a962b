package app.log

/** Logs this throwable through [LogUtils.logError]. */
fun Throwable.logError() {
    LogUtils.logError(this)
}
