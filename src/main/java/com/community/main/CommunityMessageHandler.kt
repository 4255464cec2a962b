/*
 * Function object taking a code and a message. Kind 0 logs both through the CommunityMainActivity
 * held in outer. Any other kind passes the message to AppDetailCardFactory.reportError with outer
 * as an ObservableEmitter, unless that emitter is disposed.
 */
package com.community.main

import com.brilatia.aegon.app.activity.AppDetailCardFactory
import io.reactivex.ObservableEmitter

class CommunityMessageHandler(
    val outer: Any,
    val kindId: Int
) : (Int, String) -> Any {
    override fun invoke(code: Int, message: String): Any {
        return when (kindId) {
            0 -> {
                (outer as CommunityMainActivity).logger.info("code is $code , message is $message")
                Unit

            }
            else -> {
                val notifier = outer as ObservableEmitter<*>
                if (notifier.isDisposed()) return Unit
                AppDetailCardFactory.reportError(message, notifier)

                Unit

            }
        }

    }
}
