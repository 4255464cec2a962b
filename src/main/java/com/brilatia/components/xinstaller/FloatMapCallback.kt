/*
 * Adapts a lambda to ProgressHandler, passing each update on as (progress, tag), the reverse of
 * onProgress's order.
 */
package com.brilatia.components.xinstaller

import installer.ProgressHandler

class FloatMapCallback(@JvmField val callback: (Float, Map<String, Any>) -> Unit) :
         ProgressHandler<Map<String, Any>> {
  override fun onProgress(tag: Map<String, Any>, progress: Float) {
    callback(progress, tag)
  }
}
