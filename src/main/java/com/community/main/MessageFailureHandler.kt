/*
 * Logs the message and sets the activity's isNavEnabled to false; the code is ignored.
 */
package com.community.main

class MessageFailureHandler(private val activity: CommunityMainActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        activity.logger.i(message)
        activity.isNavEnabled = false
    }
}
