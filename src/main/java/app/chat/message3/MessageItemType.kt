/*
 * Lists message item kinds, each paired with a command string; NONE has an empty one.
 */
package app.chat.message3

enum class MessageItemType(val cmd: String) {
    NONE(""),
    TEXT_ONLY("text"),
    TEXT_AND_HOT_WORD("hot_word"),
    APPS("app"),
    VOTE("vote")
}
