/*
 * Holds the shared logger that the vote message view writes to.
 */
package app.chat.message3

import logging.Logger2

object MessageVoteLogger {
    val logger = Logger2("MessageVoteItemViewLog|ChatLog")
}
