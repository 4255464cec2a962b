/*
 * Adapts a lambda to StatusListener, passing each completion through as success flag, message,
 * then tags.
 */
package com.brilatia.components.xinstaller

import installer.StatusListener

class TagsStatusCallback(private val callback: (Boolean, String, Map<String, Any>) -> Unit): StatusListener<Map<String, Any>> {
    override fun onComplete(tags: Map<String, Any>, message: String, isSuccess: Boolean) {
        callback(isSuccess, message, tags)
    }
}
