package com.tencent.bugly.library

/* Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt; the settings the app hands to Bugly.init. */
class BuglyBuilder(val appId: String, val appKey: String) {
    private var host: String? = null
    var uniqueId: String? = null
    var userId: String? = null
    var deviceModel: String? = null
    var appVersion: String? = null
    var buildNumber: String? = null
    var appVersionType: String? = null
    var appChannel: String? = null
    var logLevel: Int = BuglyLogLevel.LEVEL_OFF
    var enableAllThreadStackCrash: Boolean = false
    var enableAllThreadStackAnr: Boolean = false
    var enableCrashProtect: Boolean = false
    var debugMode: Boolean = false
    private var crashListener: CrashHandleListener? = null
    private var uploadListener: UploadHandleListener? = null

    fun setServerHostType(host: String) {
        this.host = host
    }

    fun getServerHostType(): String? = host

    fun setCrashHandleListener(listener: CrashHandleListener) {
        crashListener = listener
    }

    fun getCrashHandleListener(): CrashHandleListener? = crashListener

    fun setUploadHandleListener(listener: UploadHandleListener) {
        uploadListener = listener
    }

    fun getUploadHandleListener(): UploadHandleListener? = uploadListener
}
