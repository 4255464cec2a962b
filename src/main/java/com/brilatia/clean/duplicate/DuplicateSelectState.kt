package com.brilatia.clean.duplicate

import app.clean.CleanFileItem

/**
 * Check box state of a duplicate group or type: all, none or some of its files selected.
 */
enum class DuplicateSelectState {
    UN_SELECT,
    SELECTING,
    SELECT;

    companion object {
        private fun of(selected: Int, total: Int): DuplicateSelectState = when {
            total == 0 || selected == 0 -> UN_SELECT
            selected == total -> SELECT
            else -> SELECTING
        }

        /** The state of one group's files. */
        @JvmStatic
        fun fromFiles(files: List<CleanFileItem>): DuplicateSelectState =
            of(files.count { it.selected }, files.size)

        /** The state of a type's groups, over all their files. */
        @JvmStatic
        fun fromGroup(groups: Map<String, List<CleanFileItem>>): DuplicateSelectState {
            val all = groups.values.flatten()
            return of(all.count { it.selected }, all.size)
        }
    }
}
