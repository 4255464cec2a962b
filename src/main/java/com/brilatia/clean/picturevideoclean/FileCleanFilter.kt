/*
 * Predicate whose test depends on kind. Kind 0 keeps existing files that pass isFolderType; any
 * other kind matches tree items whose files are gone.
 */
package com.brilatia.clean.picturevideoclean

import app.comments.CleanTreeAdapter
import app.clean.CleanFileUtils
import java.io.File

class FileCleanFilter(private val kind: Int) : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean {
        // For other kinds, a group with no children counts as gone, because none is true on an
        // empty list.
        return when (kind) {
            0 -> {
                // Kind 0 needs a File argument; anything else throws ClassCastException.
                val it: File = p1 as File
                it.exists() && CleanFileUtils.isFolderType(it)
            }
            else -> {
                // Matches items whose files no longer exist
                when (p1) {
                    is CleanTreeAdapter.FileItem -> !p1.file.exists()
                    is CleanTreeAdapter.GroupItem -> p1.children.none { it.file.exists() }
                    else -> false
                }
            }
        }
    }
}
