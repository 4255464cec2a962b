/*
 * Turns a function that takes a tag map into an installer Sink that passes on each value.
 */
package com.brilatia.components.xinstaller

import installer.Sink

class MapCallbackAdapter(
    @JvmField val callback: (Map<String, Any?>) -> Unit,
) : Sink<Map<String, Any?>> {
    override fun onValue(tags: Map<String, Any?>) {
        callback(tags)
    }
}
