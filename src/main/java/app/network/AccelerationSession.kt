/*
 * One acceleration session: fixed identity and start time plus volatile fields read and written
 * across threads; lastProgress starts at -1, so a first progress of 0 counts as a rise.
 */
package app.network

import java.util.concurrent.ScheduledFuture

internal data class AccelerationSession(
    val id: String,
    val gameId: Int,
    val gamePkgName: String,
    val regionId: String,
    val startedAt: Long,
    @Volatile var resultDelivered: Boolean = false,
    @Volatile var watchdog: ScheduledFuture<*>? = null,
    @Volatile var lastActivityElapsedMs: Long = startedAt,
    @Volatile var watchdogPhase: String = "session_start",
    @Volatile var absoluteDeadlineElapsedMs: Long? = null,
    @Volatile var lastProgress: Int = -1,
    @Volatile var statusCode: Int? = null
)
