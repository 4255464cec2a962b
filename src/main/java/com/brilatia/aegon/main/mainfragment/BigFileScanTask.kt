/*
 * Suspending entry point that runs AudioCleanManager's file scan and ignores its return value.
 */
package com.brilatia.aegon.main.mainfragment

import com.brilatia.clean.audio.AudioCleanManager

object BigFileScanTask {

    suspend fun scanBigFiles() {
        AudioCleanManager.getFiles()
    }
}
