/*
 * Adapts the installer's event handler to a callback that receives the event code, message and
 * tags.
 */
package com.brilatia.components.xinstaller

import installer.EventHandler

/**
 * 用于处理带有标签的日志事件。
 *
 * @param callback 处理日志事件的回调函数。
 */
internal class TaggedLogAdapter(
        private val callback: (Int, String, Map<String, Any?>) -> Unit
) : EventHandler<Map<String, Any?>> {

    /**
     * The message is passed before the tags, swapping their order.
     */
    override fun onEvent(event: Int, tags: Map<String, Any?>, message: String) {
        callback(event, message, tags)
    }
}
