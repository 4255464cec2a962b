/*
 * Scans the adapter's packages by name with AppCleanerManager, passing useCache, and keeps
 * receiver.permissionRequesting true while the scan runs.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.appcleaner.AppCleanerManager

class PreScanCoroutine(private val receiver: AppCleanActivity, private val useCache: Boolean) {
  suspend fun run() {
    receiver.permissionRequesting = true
    AppCleanerManager.scan(receiver.adapter.data.map {
      it.packageName
    },receiver,  useCache)
    receiver.permissionRequesting = false
  }
}
