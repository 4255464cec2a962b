/*
 * Adapts a lambda to SuccessListener, passing the success tags map straight through.
 */
package com.brilatia.components.xinstaller

import installer.SuccessListener

class TagsSuccessCallback(private val callback: (Map<String, Any>) -> Unit): SuccessListener<Map<String, Any>> {
    override fun onSuccess(tags: Map<String, Any>) {
        callback(tags)
    }
}
