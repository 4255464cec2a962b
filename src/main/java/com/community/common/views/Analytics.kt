package com.community.common.views

import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Reports a named event of the community views with its params through DatongTracker.
 */
object Analytics {
    enum class EventName {
        lucky_draw_android
    }

    fun report(params: Map<String, Any?>, eventName: EventName) {
        DatongTracker.reportCustomEvent(eventName.name, params)
    }
}

/** Keys of the page-view params that the community views add to their reports. */
object PageViewKey {
    const val url = "url"
}
