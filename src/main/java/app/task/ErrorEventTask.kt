/*
 * Runnable that branches on kind. Kind 0 reports an IO exception to a session's failure callback
 * with code 1; any other kind sends an ECommerceEvent to AppMetrica.
 */
package app.task

import io.appmetrica.analytics.ecommerce.ECommerceEvent
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.impl.Q0

/**
kind:
0 == > pass an IO failure to the session's failure callback
other == > report an e-commerce event to AppMetrica
 */
class ErrorEventTask(
    val kind: Int,
    val owner: Any?,
    val data: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val boosterBoosterSessionManager = owner as BoosterSessionManager
                val exceptionBoosterSessionManager = data as java.io.IOException
                // A null exception message is replaced by "unknown exception", and a missing
                // failure callback makes this a no-op.
                boosterBoosterSessionManager.httpClient.failureCallback?.onError(1, exceptionBoosterSessionManager.message ?: "unknown exception")
            }

            else -> {
                // Every kind other than 0 lands here, so owner must be null or a Q0 and data an
                // ECommerceEvent, or the casts throw.
                val boosterQ0 = owner as Q0?
                val requestQ0 = data as ECommerceEvent
                AppMetrica.reportECommerce(requestQ0)
            }
        }
    }
}
