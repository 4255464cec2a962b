package ads

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The pages that listen for the interstitial ad; a page takes itself out when it is destroyed.
 */
object AdListenerRegistry {
    val listeners = CopyOnWriteArraySet<Any>()
}
