package com.brilatia.aegon.utils

import com.community.application.CommunityApplicationLike
import java.io.File

/** Folders of the app's own cache (the log folder "/log/", the compress folder, ...). */
object FileUtils2 {

    /** The app's cache folder joined with [sub] (e.g. "/log/"), created when missing. */
    @JvmStatic
    fun getCacheDirectory(sub: String): String {
        val dir = File(CommunityApplicationLike.getContext().cacheDir, sub)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /** Deletes the file or folder at [path] with everything in it. */
    @JvmStatic
    fun deleteRecursively(path: String) {
        File(path).deleteRecursively()
    }
}
