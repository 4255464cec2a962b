package events

import java.util.concurrent.CopyOnWriteArrayList

/** Where events come from: the hub whose listeners hear them. */
class EventSource(val hub: EventHub)

/** The listeners of an event hub and the object the events are sent from (instance). */
class EventHub(val instance: Any?) {
    val listeners = CopyOnWriteArrayList<EventListener>()
}

/** Hears the events of a hub. */
fun interface EventListener {
    fun onEvent(source: Any?, data: EventData)
}
