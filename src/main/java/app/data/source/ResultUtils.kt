package app.data.source

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times as text for the work schedulers' logs. */
object ResultUtils {
    /** The local date and time of millis (epoch milliseconds) as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))
}
