/*
 * Declares an internal Exception subclass that carries a private nullable message field.
 */
package com.brilatia.aegon.popups.quickV2.remoteview

internal class QuickNotificationAddViewException : Exception() {
    private var msg: String? = null

}
