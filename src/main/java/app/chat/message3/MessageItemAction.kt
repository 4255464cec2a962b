package app.chat.message3

/** What the last bind did to a message item view: nothing yet, created it, or updated it in place. */
enum class MessageItemAction {
    NONE,
    CREATE,
    UPDATE
}
