/*
 * Background counterpart of the activity error callback that logs and reports the error, ends the
 * install through finishInstall, and always returns true.
 */
package com.brilatia.components.xinstaller

class InstallErrorLogger(private val receiver: BackgroundInstaller) :
    (Int, String, MutableMap<String, Any?>) -> Boolean {
    override fun invoke(errorCode: Int, errorMsg: String, tags: MutableMap<String, Any?>): Boolean {
        val result = true
        BackgroundInstaller.LOG.info("onError code[$errorCode] message[$errorMsg]")
        InstallStatReporter.reportError(errorCode, errorMsg, tags)
        receiver.finishInstall()
        return result
    }
}
