/*
 * Turns a minute count into hours and zero-padded whole minutes; for example, 125.7 gives 2:05.
 */
package format

import android.annotation.SuppressLint

object DurationFormatter {
    @SuppressLint("DefaultLocale")
    @JvmStatic
    fun formatDuration(mins: Float): String {
        val h = (mins / 60).toInt()
        val m = (mins % 60).toInt()
        return java.lang.String.format("%d:%02d", h, m)
    }
}
