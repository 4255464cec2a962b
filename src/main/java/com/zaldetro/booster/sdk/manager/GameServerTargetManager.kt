/*
 * Keeps a set of game-server probe URLs in step with ObserverManager while a single-threaded
 * scheduler runs GameServerPollRunnable every ten seconds. start and stop flip the running flag;
 * stop also clears both the local set and ObserverManager's URLs, then cancels the task.
 * updateProbeUrls diffs the wanted set against the current one, pushes only removals and
 * additions, and commits the new set locally only when both calls succeed. parseDestinations
 * returns an empty list for any bad JSON input.
 */
package com.zaldetro.booster.sdk.manager

import android.util.Log
import com.brilatia.aegon.main.mainfragment.GameServerPollRunnable
import com.google.gson.reflect.TypeToken
import com.zaldetro.booster.sdk.model.GameServerDestination
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import app.log2.LoggerHolder
import app.network.ExecutorThreadFactory
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class GameServerTargetManager {
    /**
     * One thread runs the polls one at a time; it is never shut down here, so stop only cancels
     * the task and a later start reschedules on the same executor.
     */
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(
        ExecutorThreadFactory()
    )

    /**
     * compareAndSet makes repeated start or stop calls no-ops.
     */
    @JvmField
    val running = AtomicBoolean(false)

    /**
     * Mirror of the URLs last pushed to ObserverManager; copy-on-write lets readers iterate while
     * an update replaces it.
     */
    @JvmField
    val probeUrls = CopyOnWriteArraySet<String>()

    @JvmField
    var refreshFuture: ScheduledFuture<*>? = null

    fun start() {
        if (!running.compareAndSet(false, true)) {
            logW(TAG, "Manager is already running.")
            return
        }
        logI(TAG, "Starting manager in ${POLL_INTERVAL_MS}ms...")
        // Fixed delay, not fixed rate: the first poll waits ten seconds, and each later one starts
        // ten seconds after the previous one ends.
        refreshFuture = executor.scheduleWithFixedDelay(
            GameServerPollRunnable(this, 1),
            POLL_INTERVAL_MS,
            POLL_INTERVAL_MS,
            TimeUnit.MILLISECONDS
        )
    }

    fun stop() {
        if (!running.compareAndSet(true, false)) return
        logI(TAG, "Stopping manager...")
        try {
            probeUrls.clear()
            ObserverManager.clearProbeUrls()
            logI(TAG, "Cleared all observatory URLs on stop.")
        } catch (e: Exception) {
            logE(TAG, "Failed to clear observatory URLs on stop: ${e.message}")
        } finally {
            // Runs even if clearing throws; cancel(true) interrupts a poll in progress.
            refreshFuture?.cancel(true)
            refreshFuture = null
        }
    }

    fun updateProbeUrls(newUrls: Set<String>) {
        // Set equality ignores order, so {a,b} against {b,a} skips the update.
        if (newUrls == probeUrls) {
            logD(TAG, "Probe URLs have not changed, no update needed. Current: $newUrls")
            return
        }

        logI(TAG, "Updating observer URLs: from $probeUrls to $newUrls")

        // Example: current {a,b} and new {b,c} give remove {a} and add {c}; b is left untouched.
        val urlsToRemove = probeUrls - newUrls
        val urlsToAdd = newUrls - probeUrls

        var removeSuccess = true
        var addSuccess = true

        if (urlsToRemove.isNotEmpty()) {
            try {
                ObserverManager.removeProbeUrls(urlsToRemove.toList())
                logI(TAG, "Removed ${urlsToRemove.size} URLs: $urlsToRemove")
            } catch (e: Exception) {
                removeSuccess = false
                logE(TAG, "Failed to remove old URLs: $urlsToRemove, error: ${e.message}")
            }
        }

        if (urlsToAdd.isNotEmpty()) {
            try {
                ObserverManager.addProbeUrls(urlsToAdd.toList(), ObserverManager.ProbeSource.GAME_SERVER)
                logI(TAG, "Added ${urlsToAdd.size} URLs: $urlsToAdd")
            } catch (e: Exception) {
                addSuccess = false
                logE(TAG, "Failed to add new URLs: $urlsToAdd, error: ${e.message}")
            }
        }

        // On partial failure the old set is kept, so the next call computes the same diff and
        // retries it.
        if (removeSuccess && addSuccess) {
            probeUrls.clear()
            probeUrls.addAll(newUrls)
            logD(TAG, "Current probe URLs updated to: $probeUrls")
        } else {
            logW(
                TAG,
                "Observer update partially failed, currentProbeUrls not updated to keep consistency."
            )
        }
    }

    companion object {
        private const val POLL_INTERVAL_MS = 10000L

        @JvmStatic
        fun parseDestinations(json: String?): List<GameServerDestination> {
            // Null, empty and non-array input all return an empty list instead of throwing.
            if (json.isNullOrEmpty()) {
                logD(TAG, "Destinations JSON is null or empty, no TCP records yet.")
                return emptyList()
            }

            if (!json.startsWith("[")) {
                logE(TAG, "Invalid destinations JSON format: $json")
                return emptyList()
            }

            return try {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // GameServerDestination objects rather than maps.
                val listType = object : TypeToken<List<GameServerDestination>>() {}.type
                val destinations: List<GameServerDestination> =
                    HttpDnsResolver.gson.fromJson<List<GameServerDestination>>(
                        json,
                        listType
                    ) ?: run {
                        emptyList()
                    }
                destinations
            } catch (e: Exception) {
                logE(TAG, "Failed to parse destinations JSON, error: ${e.message}")
                emptyList()
            }
        }
    }
}

private const val TAG = "GameServerTargetManager"

// Each helper routes to the installed SDK logger, or to Logcat when none is set.
private fun logD(tag: String, msg: String) {
    val logger = LoggerHolder.logger
    if (logger != null) logger.d(tag, msg) else Log.d(tag, msg)
}

private fun logI(tag: String, msg: String) {
    val logger = LoggerHolder.logger
    if (logger != null) logger.i(tag, msg) else Log.i(tag, msg)
}

private fun logW(tag: String, msg: String) {
    val logger = LoggerHolder.logger
    if (logger != null) logger.w(tag, msg) else Log.w(tag, msg)
}

private fun logE(tag: String, msg: String) {
    val logger = LoggerHolder.logger
    if (logger != null) logger.e(tag, msg) else Log.e(tag, msg)
}
