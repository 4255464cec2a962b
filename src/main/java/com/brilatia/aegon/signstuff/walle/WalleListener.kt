/*
 * A set of callbacks; the coroutines shown call onProgress, onFinish and onChannelReady on the
 * main thread.
 */
package com.brilatia.aegon.signstuff.walle

import java.io.File

interface WalleListener {
  fun onProgress(progress: Double)

  fun onError(t: Throwable)
  fun onFinish(f: File)
  fun onChannelReady(channel: SeekableFileChannel)
  fun onStart()
  fun onSuccess(id: String)
}
