/*
 * Clears the activity's isReported flag on every call, ignoring code and message.
 */
package com.brilatia.aegon.app.activity

class ExclusiveVideoMessageCallback(val activity: ExclusiveVideoActivity) :
    (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        activity.isReported = false
    }
}
