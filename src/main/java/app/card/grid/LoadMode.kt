package app.card.grid

/** What started the auto scroll of a card's list; logged with the scroll. */
enum class LoadMode {
    DIRECTLY_CALL,
    ATTACHED_TO_WINDOW,
    ACTIVITY_START,
    DATA_LOAD
}
