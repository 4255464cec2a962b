/*
 * Failure callback for event_upload that logs the event type, code and message at info level; e.g.
 * 3, 500 and "timeout" log "3 pull_upgrade_config fail. 500, timeout".
 */
package com.synetix.components.clientupdatev2

class UpgradeConfigFailureHandler(
    private val eventType: Int
) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, message: String) {
        val logger = UpdateReporter.logger
        val msg = buildString {
            append(eventType)
            append(" pull_upgrade_config fail. ")
            append(code)
            append(", ")
            append(message)
        }
        logger.info(msg)
    }
}
