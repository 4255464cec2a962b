/*
 * Lists the sort choices, each carrying a lowercase string key in value.
 */
package com.brilatia.aegon.pages.other

enum class SortOption(val value: String) {
    NONE("none"),
    DEFAULT("default"),
    SCORE_DOWN("score_down"),
    DOWNLOAD_DOWN("download_down"),
    UPDATE_DOWN("update_down"),
    COMMENT_DOWN("comment_down"),
    PACKAGE_SIZE_DOWN("package_size_down")
}
