package app.card.grid

import android.os.Handler
import android.os.Looper

/**
 * Runs [step] on the main thread every [intervalMs] while started: the auto scroll of the
 * translate strips. start() while running is ignored by the callers (they check [running]);
 * after destroy() the task never starts again.
 */
class AutoScrollTask(private val intervalMs: Long, private val step: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())

    /** True between start() and stop(). */
    var running = false
        private set

    /** What started the current (or last) run. */
    var source: LoadMode? = null
        private set

    private var destroyed = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            step()
            handler.postDelayed(this, intervalMs)
        }
    }

    fun start(source: LoadMode) {
        if (destroyed || running) return
        this.source = source
        running = true
        handler.postDelayed(tick, intervalMs)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun destroy() {
        stop()
        destroyed = true
    }
}
