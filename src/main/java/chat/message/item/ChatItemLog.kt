/*
 * Holds the shared logger, tagged MessageItemLog|ChatLog, for the chat item providers.
 */
package chat.message.item

import logging.Logger2

object ChatItemLog {
    val logger = Logger2("MessageItemLog|ChatLog")
}
