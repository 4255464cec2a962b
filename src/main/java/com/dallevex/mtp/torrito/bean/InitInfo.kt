/*
 * Mutable value holder for app id, version, debug flag and report URL.
 */
package com.dallevex.mtp.torrito.bean

/**
 * Only appId may be null.
 */
data class InitInfo(var appId: String?, var appVersion: String, var isDebug: Boolean, var resultReportUrl: String) {

}
