/*
 * Exposes one shared Logger2, tagged for chat input logs, as a static field.
 */
package app.chat

import logging.Logger2

object ChatInputLog {
    @JvmField
    val logger = Logger2("ChatInputViewLog|ChatLog")
}
