package com.brilatia.aegon.person.activity

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small in-process event bus: posted events go to every subscriber registered at that time,
 * in the order they registered.
 */
object EventBusUtils {
    private val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    fun register(subscriber: (Any) -> Unit) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber)
        }
    }

    fun unregister(subscriber: (Any) -> Unit) {
        subscribers.remove(subscriber)
    }

    fun postEvent(event: Any) {
        for (subscriber in subscribers) {
            subscriber(event)
        }
    }
}
