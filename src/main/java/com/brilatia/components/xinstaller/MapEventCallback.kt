/*
 * Adapts a lambda to Receiver, calling it with the tag whenever onStart fires.
 */
package com.brilatia.components.xinstaller

import installer.Receiver

class MapEventCallback(@JvmField val callback: (Map<String, Any>) -> Unit) :
         Receiver<Map<String, Any>> {
  override fun onStart(tag: Map<String, Any>) {
    callback(tag)
  }
}
