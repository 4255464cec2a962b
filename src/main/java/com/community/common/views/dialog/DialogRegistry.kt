/*
 * Process-wide mutable state: a list of pending dialog strings and a counter starting at one.
 */
package com.community.common.views.dialog

object DialogRegistry {
    val pendingDialogs = ArrayList<String>()
    var dialogCount = 1
}
