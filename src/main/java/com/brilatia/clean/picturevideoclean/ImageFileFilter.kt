/*
 * Keeps files that exist and pass CleanFileUtils.isFileType.
 */
package com.brilatia.clean.picturevideoclean

import app.clean.CleanFileUtils
import java.io.File

class ImageFileFilter() : (File) -> Boolean {
    override fun invoke(p1: File): Boolean {
        return p1.exists() && CleanFileUtils.isFileType(p1)
    }
}
