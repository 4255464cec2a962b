package booster

import app.booster.BoosterListener
import java.util.concurrent.CopyOnWriteArrayList

/** The listeners that the booster tells of each boost's start and stop. */
object BoosterRegistry {
    @JvmField
    val listeners = CopyOnWriteArrayList<BoosterListener>()
}
