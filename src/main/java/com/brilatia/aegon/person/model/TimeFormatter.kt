/*
 * Maps a value for display by mode: mode 0 formats milliseconds as minutes, seconds and
 * hundredths, and any other mode reports whether a file item's file is missing.
 */
package com.brilatia.aegon.person.model

import app.comments.CleanTreeAdapter

class TimeFormatter(private val mode: Int) : (Any) -> Any {
    override fun invoke(timeValue: Any): Any {
        when (mode) {
            0 -> {
                val time = timeValue as Long
                // Hundredths of a second: 65432 ms gives 43 here, 5 seconds and 1 minute, so the
                // text is 01:05:43.
                val millSec = time / 10 % 100
                val sec = time / 1000 % 60
                val min = time / 1000 / 60
                return "${min.toString().padStart(2, '0')}:${sec.toString().padStart(2, '0')}:${
                    millSec.toString().padStart(2, '0')
                }"
            }
            else -> {
                val cleanItem = timeValue as CleanTreeAdapter.FileItem
                return !cleanItem.file.exists()
            }
        }
    }
}
