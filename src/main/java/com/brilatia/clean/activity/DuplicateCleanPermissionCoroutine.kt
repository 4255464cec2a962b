/*
 * Suspending block, run in a coroutine scope, that starts a scan through
 * BigFileScanner.getInstance().
 */
package com.brilatia.clean.activity

import com.brilatia.clean.BigFileScanner
import kotlinx.coroutines.CoroutineScope

val startDuplicateCleanScan: suspend CoroutineScope.() -> Unit = {
    BigFileScanner.getInstance().startScan()
}
