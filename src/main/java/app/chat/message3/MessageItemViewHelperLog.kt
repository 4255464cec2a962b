/*
 * Holds one shared logger tagged for the message item view helper.
 */
package app.chat.message3

import logging.Logger2

object MessageItemViewHelperLog {
    val log = Logger2("MessageItemViewHelperLog|ChatLog")
}
