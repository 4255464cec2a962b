/*
 * Takes the map of supported games keyed by package name and stores the entry for the manager's
 * own package as its gameInfo. It copies the manager's String report values into that game's
 * report map, tells the status holder when a game was found, and then passes the whole map on to
 * the wrapped callback.
 */
package app.booster

import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.GameInfo

class SupportsCallback(@JvmField val manager: SolteZoManager, @JvmField val callback: Function1<Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val supports = p1 as Map<String, GameInfo>
        with(supports) {
            val names = values.map { it.getPackageName() }
            AppLogger.d("SolteZoManagerLog|SolteZoLog", "supports: $names")
            val gameInfo1: GameInfo? = get(manager.simpleGameInfo.getPackageName())
            manager.gameInfo = gameInfo1

            if (gameInfo1 != null) {
                // The manager's values overwrite any equal keys in the game's report map, and
                // values that are not Strings are skipped.
                val reportMap = gameInfo1.getReportMap() as? MutableMap<String, String>
                if (reportMap != null) {
                    for ((key, value) in manager.getReportMap().entries) {
                        if (value is String) {
                            reportMap.put(key, value)
                        }
                    }
                }
            }

            if (manager.getGameInfo() != null) {
                manager.statusHolder.changeCallback.invoke()
            }
            callback.invoke(this)
        }
        return Unit
    }
}
