/*
 * Keeps files that exist and pass isFolderType, the same test as FileCleanFilter(0).
 */
package com.brilatia.clean.picturevideoclean

import app.clean.CleanFileUtils
import java.io.File

class FileExistsFilter constructor() : (File) -> Boolean {
    operator override fun invoke(it: File): Boolean {
        return (it.exists() && CleanFileUtils.isFolderType(it))
    }
}
