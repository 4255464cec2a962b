/*
 * Cancellation handler used when a report result is resumed; it discards the throwable.
 */
package com.brilatia.aegon.popups.dynamic

object ReportErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // do nothing
    }
}
