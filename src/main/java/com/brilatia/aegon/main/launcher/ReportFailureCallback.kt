/*
 * Failure handler for a code and message: calls the listener's onStart, then logs both values.
 */
package com.brilatia.aegon.main.launcher

class ReportFailureCallback(private val callback: LaunchStateListener?) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        callback?.onStart()
        LogHolder.logger.info("report failed. code=$code, msg=$msg")
    }
}
