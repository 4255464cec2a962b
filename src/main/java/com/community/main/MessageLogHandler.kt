/*
 * Only logs the message at info level; the code is ignored.
 */
package com.community.main

class MessageLogHandler(private val activity: CommunityMainActivity) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        activity.logger.i(message)
    }
}
