package app.chat.message2

/** Kind of a chat list entry; only plain messages are sent. */
enum class MessageCategory {
    MESSAGE
}
