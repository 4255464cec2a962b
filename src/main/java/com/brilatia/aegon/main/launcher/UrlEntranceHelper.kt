package com.brilatia.aegon.main.launcher

import com.synetix.components.clientupdatev2.EventCardFactory

/**
 * Requests a task's route url (e.g. when a count-down task ends, to claim its reward). The
 * listener hears onStop when the server accepted it, onStart (and a log line) when it failed.
 */
object UrlEntranceHelper {

    @JvmStatic
    fun requestUrl(listener: LaunchStateListener?, url: String) {
        val builder = EventCardFactory.createEventBuilder(url, "url")
        builder.url = url
        builder.onRawResponse { ReportResultCallback(listener, url).invoke(it) }
        builder.onFailure(ReportFailureCallback(listener))
        builder.execute()
    }
}
