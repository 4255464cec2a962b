/*
 * Reacts to any name-update error by calling onUpdateNameFailed and ignores the code and message.
 */
package com.brilatia.aegon.person.activity

class NameErrorCallback(
    private val activity: EditNameActivity
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        activity.onUpdateNameFailed()
    }
}
