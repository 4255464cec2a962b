package com.brilatia.components.xinstaller

import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Install events of the installer: the install's tags (package, source, apk type, ...) go out as
 * the event's parameters, with the install type, error code and message where there are any.
 */
object InstallStatReporter {

    const val EVENT_START = "AppInstallStart"
    const val EVENT_SUCCESS = "AppInstallSucc"
    const val EVENT_FAILURE = "AppInstallFail"
    const val EVENT_ERROR = "AppInstallError"

    /** One event with the tags; realInstallType and a non-empty extra are added to them. */
    @JvmStatic
    fun reportEvent(eventName: String, realInstallType: Int, extra: String?, tags: Map<String, Any?>?) {
        val params = HashMap<String, Any?>()
        tags?.let { params.putAll(it) }
        params["real_install_type"] = realInstallType
        if (!extra.isNullOrEmpty()) {
            params["extra"] = extra
        }
        DatongTracker.reportEvent(eventName, params)
    }

    @JvmStatic
    fun reportStart(tags: Map<String, Any?>?) = report(EVENT_START, tags)

    @JvmStatic
    fun reportSuccess(tags: Map<String, Any?>?) = report(EVENT_SUCCESS, tags)

    @JvmStatic
    fun reportFailure(errorCode: Int, errorMsg: String?, tags: Map<String, Any?>?) =
        report(EVENT_FAILURE, tags, errorCode, errorMsg)

    @JvmStatic
    fun reportError(errorCode: Int, errorMsg: String?, tags: Map<String, Any?>?) =
        report(EVENT_ERROR, tags, errorCode, errorMsg)

    private fun report(eventName: String, tags: Map<String, Any?>?, errorCode: Int? = null, errorMsg: String? = null) {
        val params = HashMap<String, Any?>()
        tags?.let { params.putAll(it) }
        if (errorCode != null) {
            params["error_code"] = errorCode
            params["error_msg"] = errorMsg ?: ""
        }
        DatongTracker.reportEvent(eventName, params)
    }
}
