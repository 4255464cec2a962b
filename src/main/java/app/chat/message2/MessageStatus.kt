package app.chat.message2

/** Direction and delivery state of a chat message: received, or sent and how the send went. */
enum class MessageStatus {
    UNDEFINED,
    RECEIVED,
    SEND_UNKNOWN,
    SEND_SUCCESS,
    SEND_FAIL,
    /** A failed message taken out of the list to be sent again. */
    RESEND_REMOVE
}
