/*
 * Handles one scan result: under a lock shared by every instance it replaces AudioCleanManager's
 * cache with the type-3 entries, stores their total size under "audio_size" and takes a copy of
 * the list. The copy is then given to the waiting continuation, provided it is still active.
 */
package com.brilatia.clean.audio

import com.brilatia.clean.SubBigfileInfo
import garbage2.GarbagePrefs
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ScanFinishedCoroutine(private val fileList: List<SubBigfileInfo>?, private val continuation: CancellableContinuation<List<SubBigfileInfo>>) {

    suspend fun run() {
        // Holding the lock keeps two results from clearing and refilling the cache at the same
        // time, so the copy taken here matches the size that was saved.
        val result = scanLock.withLock {
            AudioCleanManager.audioFiles.clear()
            AudioCleanManager.audioFiles.addAll(AudioCleanManager.filterAudioFiles(fileList ?: emptyList()))
            val _totalSize = AudioCleanManager.getTotalSize()
            val editor = GarbagePrefs.prefs.edit()
            editor.putLong("audio_size", _totalSize)
            editor.apply()
            AudioCleanManager.audioFiles.toList()
        }
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    private companion object {
        /**
         * Kept in the companion so all instances share one lock.
         */
        val scanLock = Mutex()
    }
}
