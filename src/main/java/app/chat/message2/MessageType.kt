package app.chat.message2

/** How a sent chat message came about: typed by the user or picked from the hot words, first send or resend. */
enum class MessageType {
    UNDEFINED,
    CUS_MSG_SEND,
    CUS_MSG_RESEND,
    HOT_WORD_MSG_SEND,
    HOT_WORD_MSG_RESEND
}
