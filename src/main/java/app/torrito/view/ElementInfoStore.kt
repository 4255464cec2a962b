package app.torrito.view

import android.view.View
import java.util.WeakHashMap

/**
 * The element events of views and of other objects, held weakly by their element so that an
 * entry goes away with it.
 */
object ElementInfoStore {
    val viewStore: MutableMap<Any, ElementEvent> = WeakHashMap()
    val objectStore: MutableMap<Any, ElementEvent> = WeakHashMap()

    operator fun get(element: Any?): ElementEvent? = when (element) {
        null -> null
        is View -> viewStore[element]
        else -> objectStore[element]
    }
}
