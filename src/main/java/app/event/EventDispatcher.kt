/*
 * Logs an event whose tag is read from a TopOnService's pluginContext, and notes when no listener
 * is registered for that tag. Listeners are looked up in a per-instance map keyed by tag, and the
 * one shared instance comes from getInstance.
 */
package app.event

import app.topon.plugin.TopOnService
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.main.base.CleanerSupplier
import strings.StringConcat
import logging.Logger2
import kotlin.LazyThreadSafetyMode

class EventDispatcher {

    private val listeners = HashMap<String, EventListener2>()

    fun dispatch(event: TopOnService) {
        // The cast throws instead of returning if pluginContext is null or not a String, so the
        // empty check below only covers an empty string.
        val tag = event.pluginContext as String
        if (tag.isEmpty()) {
            return
        }
        LOG.info(StringConcat.concat("Trigger event ", tag))
        if (!listeners.containsKey(tag)) {
            UpdateCardFactory.logInfo("No object listening for event ", tag, LOG)
        }
        val listener = listeners[tag]
        if (listener != null) {
            // An event that reaches a registered listener ends in a NullPointerException.
            throw NullPointerException()
        }
    }

    companion object {
        private val LOG = Logger2("PopUps|APKEventManager")

        /**
         * The first getInstance call builds the instance once under a lock, casting what
         * CleanerSupplier(3) returns; every later call gets that same object.
         */
        private val INSTANCE: Lazy<EventDispatcher> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CleanerSupplier(3).invoke() as EventDispatcher }

        fun getInstance(): EventDispatcher = INSTANCE.value

    }

}
