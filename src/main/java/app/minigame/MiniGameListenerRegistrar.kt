/*
 * When the class is first initialised, the companion's init adds one instance of this class to
 * ListenerRegistry.listeners.
 */
package app.minigame

import app.card.views.ListenerRegistry

class MiniGameListenerRegistrar {

    companion object {

        @JvmField
        val listenerType: Int = 0

        init {
            ListenerRegistry.listeners.add(MiniGameListenerRegistrar())
        }

    }

}
