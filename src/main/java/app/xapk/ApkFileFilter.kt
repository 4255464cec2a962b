/*
 * Accepts existing files whose extension, in any letter case, is xapk, apks, apkm or sapk; null or
 * missing files are rejected.
 */
package app.xapk

import java.io.File
import java.io.FileFilter
import kotlin.io.extension

class ApkFileFilter : FileFilter {
    companion object {
        val EXTENSIONS = arrayOf("xapk", "apks", "apkm", "sapk")
    }

    override fun accept(file: File?): Boolean {
        file?.let {
            if (it.exists() && EXTENSIONS.contains(it.extension.lowercase())) return true
        }
        return false
    }

}
