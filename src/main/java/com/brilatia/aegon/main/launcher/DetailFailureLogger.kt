/*
 * Logs a failed detail request with the stored reason, the error code and the message on one line.
 */
package com.brilatia.aegon.main.launcher

import app.newcard.factory.InsetsPaddingCardFactory
import com.synetix.components.clientupdatev2.StringCardFactory

class DetailFailureLogger(private val reason: String?) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        val logger = LogHolder.logger
        val buff = StringBuilder("get telegram detail failed: ")
        // A null reason prints as the text "null", because toString() is called on a nullable
        // value.
        InsetsPaddingCardFactory.appendAll(
            buff,
            reason.toString(),
            ", code=",
            code,
            ", msg="
        )
        logger.info(buff.append(message).toString())
    }
}
