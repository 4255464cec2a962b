/*
 * Holds one process-wide set of objects of any type, using copy-on-write storage.
 */
package app.card.views

import java.util.concurrent.CopyOnWriteArraySet

object ListenerRegistry {
    @JvmField
    val listeners = CopyOnWriteArraySet<Any>()
}
