/*
 * Shared logger for chat views, used when setModel cannot bind.
 */
package app.chat.view

import logging.Logger2

object ChatTag {

    @JvmField
    val log: Logger2 = Logger2("ChatBaseItemViewLog|ChatLog")

}
