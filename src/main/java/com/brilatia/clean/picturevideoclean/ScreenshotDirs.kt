/*
 * Resolves the Screenshots folders under the public Pictures and DCIM directories. Both base
 * directories are looked up once, when the object initialises. Each getter uses its base only if
 * it exists as a directory, and otherwise falls back to a fixed primary-storage path. Neither
 * getter checks that the Screenshots folder itself exists.
 */
package com.brilatia.clean.picturevideoclean

import android.os.Environment
import java.io.File

object ScreenshotDirs {
    val picturesDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    val dcimDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

    fun getPicturesScreenshotDir(): File {
        val screenShotDirPath: String = if (picturesDir.exists() && picturesDir.isDirectory) {
            "$picturesDir/Screenshots"
        } else {
            "/storage/emulated/0/Pictures/Screenshots"
        }
        return File(screenShotDirPath)
    }

    fun getDcimScreenshotDir(): File {
        val screenShotDirPath: String = if (dcimDir.exists() && dcimDir.isDirectory) {
            "$dcimDir/Screenshots"
        } else {
            "/storage/emulated/0/DCIM/Screenshots"
        }
        return File(screenShotDirPath)
    }
}
