package com.brilatia.aegon.signstuff.apk

/**
 * An install link's resolved description on its way to the waiting callback: DelayedActionRunnable
 * (kind 1) hands [result] to [callback] on the main thread; without a callback it is dropped.
 */
class ErrorReporter(
    @JvmField val callback: AppDetailCallback?,
    @JvmField val result: ApkDescription
)
