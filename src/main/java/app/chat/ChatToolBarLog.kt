package app.chat

import logging.Logger2

object ChatToolBarLog {
    @JvmField
    val logger = Logger2("ChatToolBarLog|ChatLog")
}
