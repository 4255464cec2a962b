/*
 * Cancellation handler for a resumed continuation that discards the throwable it receives.
 */
package com.brilatia.aegon.popups.dynamic

object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // do nothing
    }
}
