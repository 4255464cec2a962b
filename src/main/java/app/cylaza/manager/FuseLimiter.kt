/*
 * Keeps a persisted count of failures that arrive within a sliding window of six units of the
 * given TimeUnit, for example 21,600,000 ms with TimeUnit.HOURS. The constructor restores the
 * count and time from shared preferences only when the stored signature matches the current
 * limits, and update changes them and writes them back.
 */
package app.cylaza.manager

import android.content.Context
import java.util.concurrent.TimeUnit

class FuseLimiter(context: Context, timeUnit: TimeUnit) {

  val maxEvents = 10

  val windowMillis = timeUnit.toMillis(6)

  private val fuseName = "upload_fuse"

  private val prefs = context.getSharedPreferences(
    "cylaza_fuse_limiter", Context.MODE_PRIVATE
  )

  var eventCount: Int
  var lastEventTime: Long

  init {
    try {
      // The signature maxEvents/windowMillis, e.g. 10/21600000, ties the stored state to the
      // limits it was counted under.
      if ("$maxEvents/$windowMillis" == prefs.getString("${fuseName}_sign", null)) {
        eventCount = prefs.getInt("${fuseName}_events", 0)
        lastEventTime = prefs.getLong("${fuseName}_time", 0L)
      } else {
        // limiter options changed.
        eventCount = 0
        lastEventTime = 0L
      }
    } catch (ignore: ClassCastException) {
      // stored values have an unexpected type
      eventCount = 0
      lastEventTime = 0L
    }
    app.log.LogUtils.logDebug("cylaza.limit", "FuseLimiter $fuseName events=$eventCount time=$lastEventTime")
  }

  /**
   * update the fuse limiter
   * @param success true, set limiter event count to 0; otherwise, add it.
   */
  fun update(success: Boolean) {
    val windowMillis = windowMillis

    // A success when the count is already zero returns without writing preferences.
    if (success) {
      if (eventCount == 0) {
        return
      }
      eventCount = 0
      lastEventTime = System.currentTimeMillis()
    } else {
      val now = System.currentTimeMillis()

      if (eventCount > 0) {
        // A last time in the future, as after a clock change, or one at least a window old starts
        // a new count, so each failure extends the window from its own time.
        if (lastEventTime > now || lastEventTime + windowMillis <= now) {
          // clear expired events
          eventCount = 0
          lastEventTime = now
        }
        // else in fuse window time
      }
      eventCount += 1
      lastEventTime = now
    }
    prefs.edit()
      .putString("${fuseName}_sign", "$maxEvents/$windowMillis")
      .putInt("${fuseName}_events", eventCount)
      .putLong("${fuseName}_time", lastEventTime)
      .apply()
  }
}
