/*
 * Launches the installed-app clean scan and the big-file scan as two separate coroutines, so
 * neither waits for the other.
 */
package com.brilatia.aegon.main.mainfragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object FileScanLauncher {

    fun start(scope: CoroutineScope, fragment: MyFragment) {
        scope.launch {
            InstalledCleanAppScanner.scan(fragment)
        }

        scope.launch {
            BigFileScanTask.scanBigFiles()
        }
    }
}
