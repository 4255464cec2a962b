/*
 * Rescans files with FileScanner.scanFiles(false) and passes the activity's tag and a message with
 * the root count to z0_2.b.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.FileScanner
import com.google.android.gms.measurement.internal.z0_2

class RecycleBinDetectionCoroutine(private val activity: RecycleBinActivity) {
  suspend fun run() {
    val rootFiles = FileScanner.scanFiles(false);
    z0_2.b(activity.tag, "root file num: " + rootFiles.size + ", begin detection");
  }
}
