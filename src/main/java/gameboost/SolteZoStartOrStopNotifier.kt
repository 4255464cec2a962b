/*
 * Holds one process-wide list of stop listeners. notifySolteZoStop calls each one in the order it
 * was added, on the caller's thread.
 */
package gameboost

import com.brilatia.vpn.ConnectCloseReason
import com.brilatia.vpn.SimpleGameInfo
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the registered listeners that a game's acceleration stopped, and why. */
object SolteZoStartOrStopNotifier {

    /**
     * Copy-on-write lets a listener add or remove listeners during a notify; the loop keeps the
     * snapshot it started with.
     */
    private val stopListeners = CopyOnWriteArrayList<(SimpleGameInfo, ConnectCloseReason) -> Unit>()

    @JvmStatic
    fun addStopListener(listener: (SimpleGameInfo, ConnectCloseReason) -> Unit) {
        // Adding the same lambda reference twice keeps one entry, so it is notified once.
        stopListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeStopListener(listener: (SimpleGameInfo, ConnectCloseReason) -> Unit) {
        stopListeners.remove(listener)
    }

    @JvmStatic
    fun notifySolteZoStop(simpleGameInfo: SimpleGameInfo, closeReason: ConnectCloseReason) {
        for (listener in stopListeners) {
            listener(simpleGameInfo, closeReason)
        }
    }
}
