/*
 * Totals the sizes of scanned entries of one type, keeps each total in a field and writes it to
 * GarbagePrefs.prefs so it persists.
 */
package com.brilatia.clean.picturevideoclean

import com.brilatia.clean.SubBigfileInfo
import garbage2.GarbagePrefs

object CleanSizeRecorder {

    var imageSize = 0L
    var videoSize = 0L

    fun saveImageSize(fileList: List<SubBigfileInfo>) {
        // Only entries whose type is 2 are counted; an empty list or no matches stores 0.
        imageSize = fileList.filter { it.type == 2 }
            .sumOf { it.size }
        val editor = GarbagePrefs.prefs.edit()
        editor.putLong("image_size", imageSize)
        editor.apply()
    }

    fun saveVideoSize(fileList: List<SubBigfileInfo>) {
        videoSize = fileList.filter { it.type == 4 }
            .sumOf { it.size }
        val editor = GarbagePrefs.prefs.edit()
        editor.putLong("video_size", videoSize)
        editor.apply()
    }
}
