/*
 * Opens inFile read-only and wraps its channel in a SeekableFileChannel over offset and fileSize.
 * It then passes that channel to the listener on the main thread.
 */
package com.brilatia.aegon.signstuff.walle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.RandomAccessFile

suspend fun WalleManager.getSeekableByteChannel(inFile: File, offset: Long, fileSize: Long) {
  val seekable = RandomAccessFile(inFile, "r").channel
  val s = SeekableFileChannel(seekable, offset, fileSize)
  withContext(Dispatchers.Main) {
    listener.onChannelReady(s)
  }
}
