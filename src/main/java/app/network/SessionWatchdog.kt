/*
 * Tracks one acceleration session at a time and its periodic watchdog. Each method resolves the
 * session through getActiveSession, which returns it only while sessionActive is set and its
 * result is undelivered, so calls after markDelivered find no session. All changes run under one
 * lock, which keeps one watchdog task per session and one delivery.
 */
package app.network

import com.brilatia.aegon.person.activity.DispatchRunnable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

internal class SessionWatchdog(
    val onTimeout: (AccelerationSession, String) -> Unit
) {
    /**
     * One daemon thread runs every watchdog task, so tasks never overlap and the thread does not
     * keep the process alive.
     */
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(
        object : ThreadFactory {
            override fun newThread(runnable: Runnable): Thread {
                return Thread(runnable, "GmeGameSessionWatchdog").apply { isDaemon = true }
            }
        }
    )
    val clock: () -> Long = ElapsedRealtimeSupplier
    val lock = Any()
    @Volatile var currentSession: AccelerationSession? = null
    @Volatile var sessionActive = false

    /**
     * A null sessionId matches the current session; otherwise the ids must be equal. For example,
     * a current session "a" asked for as "b" gives null.
     */
    fun getActiveSession(sessionId: String?): AccelerationSession? {
        val session = currentSession
        val matchesSession = when {
            session == null -> null
            sessionId == null -> session
            session.id == sessionId -> session
            else -> null
        } ?: return null
        return if (sessionActive && !matchesSession.resultDelivered) matchesSession else null
    }

    fun startWatchdog(
        sessionId: String
    ) {
        synchronized(lock) {
            val session = getActiveSession(sessionId) ?: return
            // A second call keeps the existing task; the first run comes 5000 ms after scheduling,
            // then 5000 ms after each run ends.
            if (session.watchdog != null) {
                return
            }
            session.watchdog = scheduler.scheduleWithFixedDelay(
                DispatchRunnable(2, this, session),
                5000, 5000, TimeUnit.MILLISECONDS)

        }
    }

    fun markDelivered(sessionId: String?): AccelerationSession? {
        synchronized(lock) {
            val session = currentSession
            val matchesSession = when {
                session == null -> null
                sessionId == null -> session
                session.id == sessionId -> session
                else -> null
            } ?: return null
            // A second call returns null, so a result is delivered once; cancel(false) lets a
            // check that is already running finish.
            if (!sessionActive || matchesSession.resultDelivered) {
                return null
            }
            matchesSession.resultDelivered = true
            matchesSession.watchdog?.cancel(false)
            sessionActive = false
            return matchesSession
        }
    }

    fun updateProgress(
        progress: Int,
        sessionId: String?
    ): Int? {
        synchronized(lock) {
            val session = getActiveSession(sessionId) ?: return null
            // Progress is clamped to 0..100 and must rise: with lastProgress 40, reports of 40 or
            // 30 are ignored and 150 is stored as 100.
            val normalized = progress.coerceIn(0, 100)
            if (normalized <= session.lastProgress) {
                return null
            }
            session.lastProgress = normalized
            session.lastActivityElapsedMs = clock()
            session.watchdogPhase = "progress_$normalized"
            return normalized
        }
    }

    /** Records the session's current phase as activity, so the idle limit starts again. */
    fun updateWatchdogPhase(sessionId: String?, phase: String) {
        synchronized(lock) {
            val session = getActiveSession(sessionId) ?: return
            session.watchdogPhase = phase
            session.lastActivityElapsedMs = clock()
        }
    }

    /** Keeps the last status code of the start request; null means none. */
    fun updateStatusCode(sessionId: String?, statusCode: Int?) {
        synchronized(lock) {
            getActiveSession(sessionId)?.statusCode = statusCode
        }
    }
}
