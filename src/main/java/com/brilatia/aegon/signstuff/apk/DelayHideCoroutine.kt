/*
 * After six seconds, collapses an expanded dialog unless its activity is finishing or destroyed.
 */
package com.brilatia.aegon.signstuff.apk

import kotlinx.coroutines.delay

suspend fun ApkInstallDialog.delayHide() {
  delay(6000L) // delay for 6 second
  if (activity.isFinishing || activity.isDestroyed) return
  if (expanded) {
    toggleExpanded(true)
  }
}
