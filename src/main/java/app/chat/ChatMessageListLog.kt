/*
 * Exposes one shared Logger2, tagged for message list logs, as a static field.
 */
package app.chat

import logging.Logger2

object ChatMessageListLog {
    @JvmField
    val logger = Logger2("ChatMessageListViewLog|ChatLog")
}
