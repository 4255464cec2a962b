/*
 * Holds the shared logger that the text message view writes to.
 */
package app.chat.message3

import logging.Logger2

object TextMessageLogger {
    val logger = Logger2("MessageTextItemViewLog|ChatLog")
}
