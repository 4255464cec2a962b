package app.clean.ui

/**
 * Look of the recycle-bin entry: not yet set, normal, or a file just went into it.
 */
enum class TrashBinState {
    DEFAULT,
    NORMAL,
    DELETE,
}
