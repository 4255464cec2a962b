/*
 * Error callback for the activity that logs the code and message, reports them with the tags, and
 * always returns true without touching any views.
 */
package com.brilatia.components.xinstaller

class InstallErrorHandler(private val receiver: XInstallerActivity) :
    (Int, String, MutableMap<String, Any?>) -> Boolean {
    override fun invoke(errorCode: Int, errorMsg: String, tags: MutableMap<String, Any?>): Boolean {
        val result = true
        XInstallerActivity.logger.info("onError code[$errorCode] message[$errorMsg]")
        InstallStatReporter.reportError(errorCode, errorMsg, tags)
        return result
    }
}
