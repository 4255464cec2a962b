/*
 * Holds the one shared logger that the hot-word chat item view writes to.
 */
package app.chat.message3

import logging.Logger2

object HotWordItemLog {
    @JvmField
    val log = Logger2("MessageTextHotWordItemViewLog|ChatLog")
}
