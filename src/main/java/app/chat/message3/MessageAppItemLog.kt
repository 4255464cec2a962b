/*
 * Holds one shared logger tagged for the app item view in chat.
 */
package app.chat.message3

import logging.Logger2

object MessageAppItemLog {
    val log = Logger2("MessageAppItemView|ChatActivity")
}
