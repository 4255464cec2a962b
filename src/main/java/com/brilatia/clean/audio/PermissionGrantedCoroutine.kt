/*
 * Starts a scan on the shared BigFileScanner instance when run.
 */
package com.brilatia.clean.audio

import com.brilatia.clean.BigFileScanner

class PermissionGrantedCoroutine() {

    suspend fun run() {
        BigFileScanner.getInstance().startScan()
    }
}
