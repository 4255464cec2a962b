package com.brilatia.aegon.signstuff.walle

/** What WalleManager hands back for a found id: its value as a file, a string, a channel, or only that it exists. */
enum class WalleType {
    FILE,
    STRING,
    SEEKABLE,
    HAS_ID
}
