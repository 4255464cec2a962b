/*
 * A guide item builder that starts enabled and, once a target id is set, wraps its show listener
 * in a GuideShowTracker before the parent build runs.
 */
package app.meldavio

import com.brilatia.components.guide.GuideItem

class GuideConfigWithTracker internal constructor() : GuideItem.Builder<GuideConfigWithTracker>() {
    init {
        isEnabled = true
    }

    var targetIdValue: Int? = null
    /**
     * Entries are (target, event code, params): GuideShowTracker uses a View target directly and
     * treats an Int as a view id to look up.
     */
    val trackedEvents = mutableListOf<Triple<Any, String, Map<String, Any>>>()

    override fun build(): GuideItem {
        targetIdValue?.also { targetId ->
            onShowListener = GuideShowTracker(this, targetId, onShowListener)
        }
        onShowListener?.let {
            onShowListener = it
        }
        return super.build()
    }
}
