/*
 * Enumerates main, backup and gateway lines, each with a fixed lowercase reportValue string.
 */
package com.zaldetro.booster.sdk.utils

enum class LineType(val reportValue: String) {
    MAIN("main"),
    BACKUP("backup"),
    GATEWAY("gateway");
}
