/*
 * Handles a failed page load by resetting the manager to idle, running its queued tasks and
 * logging the code and message.
 */
package com.brilatia.aegon.popups.dynamic

class PageLoadFailCallback(
    private val manager: DynamicPopupManager,
) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        manager.runPendingTasks()
        manager.logger.info("Get vl page fail. code[$code] message[$message]")
    }
}
