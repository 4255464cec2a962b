package app.data.source

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Times as text for the work schedulers' logs, and ready-made data sources. */
object ResultUtils {
    /** The local date and time of millis (epoch milliseconds) as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))

    /** A data source that has already failed with failure. */
    @JvmStatic
    fun <T> failedSource(failure: Throwable): DataSource<T> {
        val source = SimpleDataSource<T>()
        source.setFailure(failure)
        return source
    }
}
